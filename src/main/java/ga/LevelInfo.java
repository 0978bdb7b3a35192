package ga;

/** A level icon of a user: its picture and size. */
public class LevelInfo {

    public String iconUrl;
    public int width;
    public int height;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
