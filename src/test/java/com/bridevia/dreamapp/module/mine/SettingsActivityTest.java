/*
 * Tests the settings screen against an in-process AppServer shared by the class, with a newly
 * signed-in user before each test. openSettings reaches the screen from MainActivity through
 * Navigator.toSetting, and tap clicks a row and returns the intent it started, so each row is
 * checked by the screen, action or browser extras it asks for. The logout tests check that the
 * session ends and the app goes back to its launch activity, including when the server refuses the
 * request. NotifySettingActivityTest reuses openSettings and tap to reach its own screen.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.web.BrowserActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.route.Navigator;
import appserver.AppServer;
import data.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    static AppServer server;
    AppServer.User user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    /** A logged-in user. */
    @Before
    public void login() {
        // Dropping the cached preferences instance keeps values saved by an earlier test from
        // being read in this one.
        PropertiesUtil.instance = null;
        user = server.createUser("13800000001", "secret", "小明");
        LoginFlow.signIn(user);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings is opened from the main screen. */
    static SettingsActivity openSettings() {
        // setup() runs MainActivity through its lifecycle; toSetting only starts an intent, which
        // Robolectric records instead of launching.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.toSetting(main);
        // The settings activity is built from that recorded intent, so it gets whatever extras the
        // navigator adds.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // getNextStartedActivity takes the oldest started intent not yet taken, or null if the tap
        // started none, so successive taps each get their own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    static android.content.ComponentName launcher(Activity activity) {
        // The component of the app's launch intent, which logout is expected to start.
        return activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent();
    }

    @Test
    public void rowsOpenTheirScreensAndPages() {
        SettingsActivity settings = openSettings();
        assertEquals(AboutActivity.class.getName(), tap(settings, R.id.tv_about).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tap(settings, R.id.tv_suggest).getComponent().getClassName());
        assertEquals(NotifySettingActivity.class.getName(), tap(settings, R.id.tv_notify_hint).getComponent().getClassName());
        // The system notification row is matched by action, not by component.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, tap(settings, R.id.tv_notify).getAction());

        Intent blocked = tap(settings, R.id.tv_blocked);
        assertEquals(BrowserActivity.class.getName(), blocked.getComponent().getClassName());
        assertEquals("https://chatapp.example/user/blacklist.php", blocked.getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals("黑名单", blocked.getStringExtra(BrowserActivity.EXTRA_TITLE));
        // Only the prefix is compared, since the _t value at the end is not fixed.
        assertTrue(tap(settings, R.id.tv_privacy_policy).getStringExtra(BrowserActivity.EXTRA_URL)
                .startsWith("https://chatapp.example/help/privacy.php?_t="));

        // account deletion
        Intent writeOff = tap(settings, R.id.write_off);
        // The regex allows any digits after time=, so the value itself is not pinned.
        assertTrue(writeOff.getStringExtra(BrowserActivity.EXTRA_URL).matches("https://chatapp\\.example/user/logout\\.php\\?time=\\d+"));
        assertEquals("注销账号", writeOff.getStringExtra(BrowserActivity.EXTRA_TITLE));
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheLauncher() {
        SettingsActivity settings = openSettings();
        // Saved first so the check below looks for the token the app was using.
        String token = user.token;
        Intent next = tap(settings, R.id.tv_logout);
        assertFalse(server.tokens.containsKey(token));
        assertNull(UserManager.getCurrentUser());
        // The saved user under KEY_USER must be gone from preferences too, not only from memory.
        assertNull(PropertiesUtil.getInstance().getString(UserManager.KEY_USER, null));
        assertEquals(launcher(settings), next.getComponent());
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so Back can't return to settings.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void logoutEndsTheLocalSessionWhenTheServerRefuses() {
        // A new server token makes the app's logout request be refused; the local session must end
        // and the launcher open anyway.
        server.newToken(user);
        SettingsActivity settings = openSettings();
        Intent next = tap(settings, R.id.tv_logout);
        assertNull(UserManager.getCurrentUser());
        assertEquals(launcher(settings), next.getComponent());
    }
}
