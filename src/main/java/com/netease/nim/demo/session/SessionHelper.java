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

    /** The settings of one-to-one chats (the gift button's handler ...). */
    public static com.netease.nim.uikit.api.model.session.SessionCustomization getP2pCustomization() {
        return p2pCustomization;
    }
}
