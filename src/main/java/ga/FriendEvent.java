package ga;

/** Posted on the event bus when the user has greeted another: that user's id. */
public class FriendEvent {

    public String userId;
}
