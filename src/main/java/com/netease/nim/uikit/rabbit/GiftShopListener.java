package com.netease.nim.uikit.rabbit;

import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

/** Told by the gift shop what was picked and sent. */
public interface GiftShopListener {

    /** The shop closed; the gift picked last, or null. */
    void onGiftDismiss(GiftChatMsg giftChatMsg);

    void onSendGiftMsg(GiftChatMsg giftChatMsg);

    /** Coins spent so far. */
    int getSpend();
}
