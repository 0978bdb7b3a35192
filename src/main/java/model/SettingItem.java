package model;

/** The server's answer to the update check: a newer version of the app, or all empty. */
public class SettingItem {

    /** 2: the update can't be skipped. */
    public int updateType;
    public String title;
    public String content;
    public String version;
    public String downloadUrl;

    public int getUpdateType() {
        return updateType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
