package com.dalretec.modellib.data.model;

/** The details of a VIP right: picture, title and text. */
public class VipOpenInfoBean {

    public String image;
    public String title;
    public String content;
}
