package model;

/**
 * One entry of the mine tab's menus: a row or grid cell (key, title, icon, action) or a banner
 * picture (imageUrl, linkUrl).
 */
public class MenuItem {

    public String id;
    /** What a tap opens, e.g. "set_up", "vip", "disturb"; unknown keys route the action. */
    public String key;
    public String title;
    public String icon;
    public String action;
    public String imageUrl;
    public String linkUrl;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
