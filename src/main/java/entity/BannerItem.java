package entity;

/** One picture of an image banner and the link it opens. */
public class BannerItem {

    public String imageUrl;
    public String link;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
