package model;

/** One picture of a user's album. */
public class PhotoInfo {

    public String id;
    public String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
