package model;

/** One user offered in the greet-many dialog; checked means left out of the greeting. */
public class GreetItem {
    public User user;
    public Profile profile;
    public boolean checked;
    /** a page to open on tap instead of the profile (may be empty) */
    public String url;

    public static class User {
        public String avatar;
        public String nickname;
    }

    public static class Profile {
        public String uid;
    }
}
