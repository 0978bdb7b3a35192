package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

/**
 * What a kind of chat session adds to the chat screens: here the gift button's handler.
 */
public class SessionCustomization {

    /** Opens the gift shop for a receiver; null while no gift shop is set. */
    public GiftButtonClickListener onSendGiftButtonClickListener;

    public interface GiftButtonClickListener {
        /**
         * @param gift the gift picked last time, or null
         */
        void onClick(Context context, String account, GiftChatMsg gift, MsgUserInfo receiver, GiftShopListener listener);
    }
}
