package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.BarrageInfo;

/** A barrage line over the room. */
public class BarrageMsg extends BaseCustomMsg {

    public BarrageInfo barrage;
}
