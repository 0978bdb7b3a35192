package com.dalretec.modellib.data.model;

/** A user recommended when leaving a call. */
public class LeaveRecommendInfo {

    /** The user's id. */
    public String id;
    public String avatar;
    public String label;
    public String desc;
    /** "1" takes video calls, others text chat only. */
    public String type;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }
}
