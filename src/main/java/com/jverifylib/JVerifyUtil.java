package com.jverifylib;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * One-tap login with the carrier's number (Jiguang JVerification).
 */
public class JVerifyUtil {

    public static final int CODE_CANCEL = 6002;

    public interface JVerifyCallBack {
        /** The carrier's token for this device's number, for the app server's login. */
        void jVerifySuccess(String token);

        void jVerifyCancel();

        /** One-tap failed: the user logs in with the phone form instead. */
        void goPhoneLogin();
    }

    public static void init(Context context) {
        JVerificationInterface.init(context.getApplicationContext());
    }

    public static void login(WeakReference<Activity> activityRef, final JVerifyCallBack callBack) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        JVerificationInterface.loginAuth(activity, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                if (code == JVerificationInterface.CODE_LOGIN_SUCCESS) {
                    callBack.jVerifySuccess(content);
                } else if (code == CODE_CANCEL) {
                    callBack.jVerifyCancel();
                } else {
                    callBack.goPhoneLogin();
                }
            }
        });
    }
}
