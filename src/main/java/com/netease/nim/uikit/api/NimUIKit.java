package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The chat UI's entry points.
 */
public class NimUIKit {

    /**
     * Opens the one-to-one chat with the account (e.g. "10000", customer service).
     */
    public static void startP2PSession(Context context, String account) {
        Intent intent = new Intent(context,
                com.netease.nim.uikit.business.session.activity.P2PMessageActivity.class);
        intent.putExtra("account", account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The IM account logged in on this device. */
    public static String getAccount() {
        return com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).account;
    }

    public static Context getContext() {
        return app.AppContext.getContext();
    }

    /** The holder of each kind of message: by attachment class, or by a CommonTextMsg's text_ext. */
    public static final java.util.Map<Object, Class<? extends com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase>> viewHolders =
            new java.util.HashMap<>();

    public static void registerMsgItemViewHolder(Class<? extends com.netease.nimlib.sdk.msg.attachment.MsgAttachment> attach,
                                                 Class<? extends com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /** The holder of the chat texts (CommonTextMsg) of one kind. */
    public static void registerTextViewHolder(String textExt,
                                              Class<? extends com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase> viewHolder) {
        viewHolders.put(textExt, viewHolder);
    }

    /** The holder registered for the message's kind, or null. */
    public static Class<? extends com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase> getViewHolder(
            com.netease.nimlib.sdk.msg.model.IMMessage message) {
        Object attachment = message.getAttachment();
        if (attachment == null) {
            return null;
        }
        if (attachment instanceof com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg) {
            String textExt = ((com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg) attachment).text_ext;
            if (textExt != null && viewHolders.containsKey(textExt)) {
                return viewHolders.get(textExt);
            }
        }
        return viewHolders.get(attachment.getClass());
    }

    public static final UserInfoProvider userInfoProvider = new UserInfoProvider();

    /**
     * The chat screens' source of users' names and avatars.
     */
    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /**
     * Loads users' profiles from the app server and keeps them by account.
     */
    public static class UserInfoProvider {

        public final java.util.Map<String, model.UserInfo2> users = new java.util.concurrent.ConcurrentHashMap<>();

        /** The kept profile, or null until it was loaded. */
        public model.UserInfo2 getUserInfo(String account) {
            return users.get(account);
        }

        /** Loads and keeps the profile; the callback (may be null) gets it. */
        public void getUserInfoAsync(final String account, final Callback callback) {
            data.UserManager.getUserInfo(account).subscribe(new callback.ResultCallback<model.UserInfo2>() {
                @Override
                public void onSuccess(model.UserInfo2 user) {
                    users.put(account, user);
                    if (callback != null) {
                        callback.onResult(true, user);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                }
            });
        }
    }

    public interface Callback {
        void onResult(boolean success, model.UserInfo2 user);
    }
}
