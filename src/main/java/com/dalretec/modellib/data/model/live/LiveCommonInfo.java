package com.dalretec.modellib.data.model.live;

/** Common data of a live room. */
public class LiveCommonInfo {

    public String roomId;
    /** A LiveRoleEnum value. */
    public int role;
}
