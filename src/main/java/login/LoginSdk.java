package login;

import android.app.Application;

import qqsdk.QQOpenApi;

/**
 * The third-party login SDKs, started once the user agreed to the privacy terms.
 */
public class LoginSdk {

    public static void init(Application application) {
        // the QQ SDK works only once told that the user agreed
        QQOpenApi.setIsPermissionGranted(true);
    }
}
