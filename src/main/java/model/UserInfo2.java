package model;

/** A user's profile as the server sends it. */
public class UserInfo2 {

    public String userId;

    /** The session token the server gave at login; sent with every call. */
    public String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
