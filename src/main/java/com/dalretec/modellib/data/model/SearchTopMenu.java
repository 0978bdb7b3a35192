package com.dalretec.modellib.data.model;

/** A menu slot of the home header: its icon, title and the action link it opens. */
public class SearchTopMenu {

    public IconInfo icon;
    public String title;
    public String target;

    public IconInfo getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTarget() {
        return target;
    }
}
