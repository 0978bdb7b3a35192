package com.dalretec.modellib.data.model;

/** A barrage line over a room: who says it and what. */
public class BarrageInfo {

    public String nickname;
    public String avatar;
    public String content;
}
