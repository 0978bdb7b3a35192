package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.BarrageInfo;

/** A gift's barrage line over the room. */
public class GiftBarrageMsg extends BaseCustomMsg {

    public BarrageInfo barrage;
}
