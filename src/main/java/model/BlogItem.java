package model;

import java.util.List;

/** An item of the blog feed: an interaction notice on one of the user's posts. */
public class BlogItem {

    public String blogId;
    /** Who commented, praised or sent the gift. */
    public String userId;
    public String nickname;
    public String avatar;
    /** "1" comment, "2" praise, "3" flowers. */
    public String type;
    public String content;
    public String time;
    /** The post's pictures and video. */
    public List<String> pictures;
    public String video;
    /** The gift sent, for type "3". */
    public GiftInfo gift;

    public static class GiftInfo {
        public String image;
        public int width;
        public int height;

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
