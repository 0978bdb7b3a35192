package model;

/** One verification a user holds: its icon (and the icon's size) and its title. */
public class VerifyItem {

    public String iconUrl;
    public int iconWidth;
    public int iconHeight;
    public String title;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public String getTitle() {
        return title;
    }
}
