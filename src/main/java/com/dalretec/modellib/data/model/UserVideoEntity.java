package com.dalretec.modellib.data.model;

import java.util.List;

import model.UserInfo2;

/**
 * One user's video as the video tab lists it.
 */
public class UserVideoEntity {
    public String userId;
    /** 1 when the viewer follows the user. */
    public int followed;
    public UserInfo2 userInfo;
    public List<IconInfo> labels;
    public String videoUrl;
    public String videoCover;
    public String videoPrice;
    public IconInfo lineIcon;
}
