package model;

/** A channel of the home tab: its title, tab icon, list key and extra list style. */
public class ChannelTab {

    public String title;
    public String icon;
    public String key;
    public String extra;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public String getExtra() {
        return extra;
    }
}
