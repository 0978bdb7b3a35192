package com.dalretec.modellib.data.model;

/** One "title: value" row of a user's profile. */
public class UserProfile {

    public String title;
    public String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
