// Stand-in for the QQ open SDK's entry point (Tencent), which no registry serves: the members the app
// calls, under the names the app uses. The QQ app's part is played here: a sign-in answers with a QQ
// user made from the app id and the device's app (one QQ user per app), shares answer as sent.
package qqsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import qqauth.QQSession;

public class QQOpenApi {

    /**
     * Set once the user agreed to the privacy terms; before that the SDK does nothing.
     */
    public static boolean permissionGranted;

    public final String appId;
    public final Context context;
    public final String authority;
    public final QQSession session;

    QQOpenApi(String appId, Context context, String authority) {
        this.appId = appId;
        this.context = context.getApplicationContext();
        this.authority = authority;
        this.session = new QQSession(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /**
     * @param authority the app's file provider, for sharing local files
     */
    public static QQOpenApi createInstance(String appId, Context context, String authority) {
        return new QQOpenApi(appId, context, authority);
    }

    /**
     * Answers with {ret, openid, access_token, expires_in}.
     */
    public void login(Activity activity, String scope, final QQListener listener) {
        if (!permissionGranted) {
            answerError(listener, new UiError(-1, "privacy terms not agreed", scope));
            return;
        }
        String openId = openIdOf(appId, context.getPackageName());
        try {
            JSONObject answer = new JSONObject()
                    .put("ret", 0)
                    .put("openid", openId)
                    .put("access_token", "qqtoken_" + openId)
                    .put("expires_in", 7776000);
            answer(listener, answer);
        } catch (JSONException e) {
            answerError(listener, new UiError(-2, e.getMessage(), null));
        }
    }

    /** The same QQ user for the same app id and app. */
    static String openIdOf(String appId, String packageName) {
        return String.format("%032X", (long) (appId + ":" + packageName).hashCode() & 0xffffffffL);
    }

    /**
     * Hands on a result of the QQ app's screens; this stand-in opens none, so there is never one.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, QQListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken) {
        session.accessToken = accessToken;
    }

    /**
     * @param expiresIn seconds, as text
     */
    public void setOpenIdAndExpires(String openId, String expiresIn) {
        session.openId = openId;
        session.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public QQSession getSession() {
        return session;
    }

    public String getOpenId() {
        return session.openId;
    }

    public void shareToQq(Activity activity, Bundle params, QQListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, QQListener listener) {
        share(params, listener);
    }

    public void shareLocal(Activity activity, Bundle params, QQListener listener) {
        share(params, listener);
    }

    /** A share with a type (req_type) is sent; one without is refused. */
    void share(Bundle params, QQListener listener) {
        if (!permissionGranted || !params.containsKey("req_type")) {
            answerError(listener, new UiError(-6, "bad share", String.valueOf(params)));
            return;
        }
        answer(listener, new JSONObject());
    }

    public static void answer(final QQListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    public static void answerError(final QQListener listener, final UiError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
