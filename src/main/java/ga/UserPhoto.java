package ga;

/** One picture of a user's photo wall. */
public class UserPhoto {

    public String id;
    public String url;

    public String getUrl() {
        return url;
    }
}
