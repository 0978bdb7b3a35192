package com.dalretec.modellib.data.model;

import java.util.List;

/** The content of a server-driven error dialog. */
public class ErrorDialogInfo {

    /** What the dialog is about, e.g. "vip". */
    public String type;
    public String imageUrl;
    public String title;
    public String content;
    public List<ButtonInfo> buttons;
    /** The picture at the top (the avatar-review tips). */
    public String icon;
}
