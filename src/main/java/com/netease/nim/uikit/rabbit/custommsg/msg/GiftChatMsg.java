package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.gift.GiftInfo;

/** A gift sent in a chat. */
public class GiftChatMsg extends BaseCustomMsg {

    /** The message type of gifts. */
    public int type;
    /** Which send of a combo this is (1 the first). */
    public int multi_amount;
    public GiftInfo info;

    public GiftChatMsg() {
        cmd = "gift";
    }
}
