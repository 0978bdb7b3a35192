package com.bridevia.dreamapp.nim;

import android.content.Context;

/**
 * The IM (NetEase NIM) of the app, started once the user agreed to the privacy terms.
 */
public class NimManager {

    public static Context context;

    public static void init(Context context) {
        NimManager.context = context.getApplicationContext();
    }

    /**
     * Logs the IM in with the logged-in user's account, and registers how the chat draws the
     * app's own messages.
     */
    public static void login() {
        model.UserInfo2 user = data.UserManager.getCurrentUser();
        if (user == null) {
            return;
        }
        com.netease.nim.uikit.api.NimUIKit.registerMsgItemViewHolder(
                com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg.class, app.chat.holder.TextMsgViewHolder.class);
        com.netease.nim.uikit.api.NimUIKit.registerMsgItemViewHolder(
                com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg.class, app.chat.holder.GiftViewHolder.class);
        com.netease.nim.uikit.api.NimUIKit.registerMsgItemViewHolder(
                com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg.class, app.chat.holder.DiceViewHolder.class);
        com.netease.nim.uikit.api.NimUIKit.registerTextViewHolder(TEXT_DICE, app.chat.holder.DiceViewHolder.class);
        com.netease.nim.uikit.api.NimUIKit.registerTextViewHolder(TEXT_CLUB_INVITE, app.chat.holder.ClubInviteViewHolder.class);
        com.netease.nim.uikit.api.NimUIKit.registerTextViewHolder(TEXT_RANDOM_BOX, app.chat.holder.RandomBoxViewHolder.class);
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class)
                .login(new com.netease.nimlib.sdk.auth.LoginInfo(user.getUserId(), user.getToken()));
        call.NimCallHelper.observeIncomingCall();
    }

    public static void pauseAvChat() {
    }

    public static void resumeAvChat(Context context) {
    }

    /** The kinds (text_ext) of chat texts that carry a dice, a club invitation, a blind box. */
    public static final String TEXT_DICE = "LIVE_DICE";
    public static final String TEXT_CLUB_INVITE = "CLUB_INVITE";
    public static final String TEXT_RANDOM_BOX = "RANDOM_BOX";
}
