package com.dalretec.modellib.data.model;

/**
 * A small picture shown beside a user (level, tag, badge, VIP mark): its address and size, and
 * for the server's icon list the key it is looked up by. Type "1" and "2" mark the real-person
 * and own-face verification badges.
 */
public class IconInfo {

    public String key;
    public String url;
    public int width;
    public int height;
    public String type;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }
}
