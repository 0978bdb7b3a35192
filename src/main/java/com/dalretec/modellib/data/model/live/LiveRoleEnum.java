package com.dalretec.modellib.data.model.live;

/** The role of a user in a room, as the rank dialog takes it. */
public enum LiveRoleEnum {
    Host(1), Audience(2);

    public final int value;

    LiveRoleEnum(int value) {
        this.value = value;
    }
}
