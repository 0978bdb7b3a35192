package com.dalretec.modellib.data.model;

/** A tag shown on a user: its text and its colour as "#RRGGBB". */
public class UserTag {

    public String name;
    public String color;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
