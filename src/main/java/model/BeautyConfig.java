package model;

/** The beauty (camera filter) feature in the app config; state "-1" turns it off. */
public class BeautyConfig {

    public String state;

    public String getState() {
        return state;
    }

    /** Where the app version with the new beauty feature is downloaded. */
    public String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
