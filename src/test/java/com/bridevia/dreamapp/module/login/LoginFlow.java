package com.bridevia.dreamapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.dalretec.modellib.net.ApiEndpoints;

import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import appserver.AppServer;
import appserver.UserEndpoints;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the login tests share: the server stand-in, taps as a user makes them, and accounts made
 * on the server the way the app makes them.
 */
public class LoginFlow {

    public static AppServer start() throws Exception {
        AppServer server = AppServer.start();
        ApiEndpoints.domainName = server.domainName();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return server;
    }

    /**
     * A fresh device for each test: the app's statics outlive Robolectric's reset of the
     * application between tests.
     */
    public static void reset() {
        com.pingan.baselibs.utils.PropertiesUtil.instance = null;
        data.UserManager.currentUser = null;
        util.ClickUtils.lastClickTime = 0;
        qqsdk.QQOpenApi.permissionGranted = false;
        cn.jiguang.verifysdk.api.JVerificationInterface.initialized = false;
        stack.ActivityStack.getInstance().activities.clear();
    }

    /** The app's session for an account of the server stand-in, as a login leaves it. */
    public static void signIn(AppServer.User user) {
        model.UserInfo2 info = new model.UserInfo2();
        info.userId = user.userId;
        info.token = user.token;
        data.UserManager.saveUser(info);
    }

    /**
     * Logs the account in on the phone login screen with its password, as the user does; gives the
     * main screen's intent that the login started.
     */
    public static Intent logIn(AppServer.User user) {
        LoginPhoneActivity phone = open(LoginPhoneActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginPhoneActivity.class));
        ((android.widget.EditText) phone.pwdView.findViewById(com.quyx.dream.R.id.et_phone)).setText(user.phone);
        ((android.widget.EditText) phone.pwdView.findViewById(com.quyx.dream.R.id.et_verify)).setText(user.password);
        tap(phone.pwdView.findViewById(com.quyx.dream.R.id.btn_login));
        return shadowOf(phone).getNextStartedActivity();
    }

    public static void stop(AppServer server) {
        RxJavaPlugins.reset();
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, a moment after the last one (the screens drop double taps). */
    public static void tap(View view) {
        util.ClickUtils.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** The system's permission dialog that the screen opened, answered: the user grants or refuses. */
    public static void answerPermissions(Activity activity, boolean grant) {
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dialog.getAction());
        String[] names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the activity opened last (null if none), started as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    public static String nextScreen(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A signed-up account with its profile complete, as sign-up and completion leave it. */
    public static AppServer.User account(AppServer server, String phone, String password) {
        AppServer.User user = server.createUser(phone, password, "老用户");
        user.data.put("status", 0);
        user.data.put("gender", 1);
        user.data.put("birthday", "1990-1-1");
        return user;
    }

    public static String code(AppServer server, int type, String phone) {
        return UserEndpoints.of(server).lastCode(type, phone);
    }
}
