package model;

/** A user's profile as the server sends it. */
public class UserInfo2 {

    public String userId;

    /** The session token the server gave at login; sent with every call. */
    public String token;

    /** 1 while the profile (gender, avatar, nickname, birthday) is still to be completed. */
    public int status;

    /** 1 when the account may go straight to the main screen. */
    public int code;

    /** 1 man, 2 woman, 0 not chosen yet. */
    public int gender;

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public int getGender() {
        return gender;
    }

    /** Body details; null until the user gave some. */
    public Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        public String height;
        public String weight;

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }
    }

    public String getToken() {
        return token;
    }
}
