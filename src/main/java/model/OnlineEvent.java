package model;

/** Posted when the user's call switch changes: online is true while calls are accepted. */
public class OnlineEvent {

    public boolean online;
    public boolean refresh;
}
