package entity;

/** A medal a user holds: its picture. */
public class MedalInfo {

    public String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }
}
