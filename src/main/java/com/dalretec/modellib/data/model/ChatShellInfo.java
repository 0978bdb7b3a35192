package com.dalretec.modellib.data.model;

/** The shells (贝壳) a gift brought: the line shown with the gift and the "more" line. */
public class ChatShellInfo {

    public String content;
    public String text;
    public String icon;
    public String animUrl;
    public String moreText;
    public String moreDesc;
    public String moreImage;

    public String getShellText() {
        return text;
    }

    public String getMoreShellText() {
        return moreText;
    }
}
