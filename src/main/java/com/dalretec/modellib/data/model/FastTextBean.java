package com.dalretec.modellib.data.model;

/** Texts shown on the fast-match screen. */
public class FastTextBean {
    public String title;
    public String content;
}
