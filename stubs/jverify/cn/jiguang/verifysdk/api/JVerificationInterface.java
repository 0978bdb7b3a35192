// Stand-in for Jiguang JVerification (carrier one-tap login), which no registry serves: the members
// the app calls. The carrier's part is played here: the token carries the SIM's own number, which
// the app server's stand-in reads back (the real server asks Jiguang for it).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class JVerificationInterface {

    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;
    public static final String TOKEN_PREFIX = "jv_";

    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * One-tap works once initialized on a device whose SIM tells its number.
     */
    public static boolean checkVerifyEnable(Context context) {
        return initialized && !TextUtils.isEmpty(simNumber(context));
    }

    /**
     * Answers on the main thread: the token for the SIM's number, or a failure.
     */
    public static void loginAuth(Context context, final VerifyListener listener) {
        final String number = initialized ? simNumber(context) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(number)) {
                    listener.onResult(CODE_LOGIN_FAILED, "no SIM number", null);
                } else {
                    String token = TOKEN_PREFIX + Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    listener.onResult(CODE_LOGIN_SUCCESS, token, "CM");
                }
            }
        });
    }

    static String simNumber(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephony.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
