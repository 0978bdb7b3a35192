package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The chat UI's entry points.
 */
public class NimUIKit {

    /**
     * Opens the one-to-one chat with the account (e.g. "10000", customer service). The chat screen
     * is started by its name until it is in the build.
     */
    public static void startP2PSession(Context context, String account) {
        Intent intent = new Intent().setClassName(context,
                "com.netease.nim.uikit.business.session.activity.P2PMessageActivity");
        intent.putExtra("account", account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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
