package ga;

/** One photo or video of a user's album strip; a video carries its cover picture. */
public class FriendMedia {

    public String photoUrl;
    public String videoUrl;
    public String thumbUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
