package model;

/**
 * The counts on the user's own card: guardians, follows, fans and visitors, and the link of
 * the user's posts.
 */
public class UserStats {

    public int guardCount;
    public String followCount;
    public String fansCount;
    public String visitorCount;
    public String blogUrl;

    public int getGuardCount() {
        return guardCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getVisitorCount() {
        return visitorCount;
    }

    public String getBlogUrl() {
        return blogUrl;
    }
}
