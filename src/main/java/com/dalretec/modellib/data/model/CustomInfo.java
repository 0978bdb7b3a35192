package com.dalretec.modellib.data.model;

/** A label shown on a post. */
public class CustomInfo {

    public String name;

    public CustomInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
