package model;

/**
 * The account logged in on this device, as far as the login screens need it: its id and whether
 * its profile is still to be completed.
 */
public class LocalUser {

    public String userId;

    /** 1 while the profile is still to be completed. */
    public int status;

    public LocalUser(String userId, int status) {
        this.userId = userId;
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }
}
