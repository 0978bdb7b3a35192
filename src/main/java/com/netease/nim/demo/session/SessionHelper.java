package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens the app's conversations.
 */
public class SessionHelper {

    /**
     * The one-to-one chat with the account.
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static final com.netease.nim.uikit.api.model.session.SessionCustomization p2pCustomization =
            new com.netease.nim.uikit.api.model.session.SessionCustomization();

    static {
        // the gift button of a chat or a profile opens the gift shop for that receiver
        p2pCustomization.onSendGiftButtonClickListener = new com.netease.nim.uikit.api.model.session.SessionCustomization.GiftButtonClickListener() {
            @Override
            public void onClick(Context context, String account, com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg gift,
                                com.dalretec.modellib.data.model.MsgUserInfo receiver, com.netease.nim.uikit.rabbit.GiftShopListener listener) {
                new com.bridevia.dreamapp.dialog.gift.GiftShopDialog().setSource("p2p").setComboGift(gift).setReceiver(receiver)
                        .setGiftShopListener(listener)
                        .show(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager(), null);
            }
        };
    }

    /** The settings of one-to-one chats (the gift button's handler ...). */
    public static com.netease.nim.uikit.api.model.session.SessionCustomization getP2pCustomization() {
        return p2pCustomization;
    }
}
