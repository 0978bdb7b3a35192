/*
 * Drives the notification settings screen under Robolectric against an in-process AppServer that
 * every test in the class shares. Each test signs in a new user, reaches the screen through the
 * settings row, taps check-mark rows and then compares the drawn check icons, the latest toast and
 * the flags SettingEndpoints holds for that user. Reopening a fresh activity shows which marks
 * come back after the screen is rebuilt. Static caches are cleared before each test so one test's
 * values don't carry into the next.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;
import appserver.SettingEndpoints;
import data.MineApi;

@RunWith(RobolectricTestRunner.class)
public class NotifySettingActivityTest {

    /**
     * Created once in startServer and stopped in stopServer, so server state from one test is
     * still there in the next.
     */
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

    @Before
    public void login() {
        // Clears static caches that would otherwise carry the previous test's values into this
        // one.
        PropertiesUtil.instance = null;
        MineApi.disturbState = null;
        user = server.createUser("13800000003", "secret", "小刚");
        LoginFlow.signIn(user);
        // Reports the draw-over-other-apps permission as granted before the floating-message row
        // is tapped.
        ShadowSettings.setCanDrawOverlays(true);
    }

    static void idle() {
        // Runs every task posted to the main looper, so callbacks from server calls and the UI
        // updates they post finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opened from the settings row 免打扰设置. */
    static NotifySettingActivity openNotifySettings() {
        // Goes through the real settings screen: the intent the settings row starts is used to
        // build this activity, so any extras on it are the ones the app sets.
        SettingsActivity settings = SettingsActivityTest.openSettings();
        NotifySettingActivity screen = Robolectric.buildActivity(NotifySettingActivity.class,
                SettingsActivityTest.tap(settings, R.id.tv_notify_hint)).setup().get();
        idle();
        return screen;
    }

    /** The resource of the row's check mark. */
    static int mark(NotifySettingActivity screen, int id) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, and the shadow reports the
        // resource it was created from, which tells ic_check from ic_uncheck.
        return shadowOf(((TextView) screen.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    static void tap(NotifySettingActivity screen, int id) {
        // idle() after the click lets any request the click started complete before the caller
        // asserts.
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void serverAndLocalFlagsAreKeptAndShownAgain() {
        NotifySettingActivity screen = openNotifySettings();
        // Starting marks for a new user: accept-message unchecked, ring checked.
        assertEquals(com.jpushlib.R.mipmap.ic_uncheck, mark(screen, R.id.checkbox_accept_msg));
        assertEquals(com.jpushlib.R.mipmap.ic_check, mark(screen, R.id.checkbox_ring_msg));

        tap(screen, R.id.checkbox_accept_msg);
        tap(screen, R.id.checkbox_ring_msg);
        tap(screen, R.id.checkbox_msg_float);
        // On the server 1 means unchecked and 2 checked: acceptMsg went from unchecked to 2, while
        // the untouched acceptVideo stays 1, which reopening draws as unchecked.
        assertEquals(Integer.valueOf(2), SettingEndpoints.flags(user).get("acceptMsg"));
        assertEquals(Integer.valueOf(1), SettingEndpoints.flags(user).get("acceptVideo"));
        assertEquals(screen.getString(com.jpushlib.R.string.set_success), ShadowToast.getTextOfLatestToast());

        // A new activity instance must rebuild all five marks: ring and float were tapped off, and
        // vibrate was never touched and still shows checked.
        NotifySettingActivity again = openNotifySettings();
        assertEquals(com.jpushlib.R.mipmap.ic_check, mark(again, R.id.checkbox_accept_msg));
        assertEquals(com.jpushlib.R.mipmap.ic_uncheck, mark(again, R.id.checkbox_accept_video));
        assertEquals(com.jpushlib.R.mipmap.ic_uncheck, mark(again, R.id.checkbox_ring_msg));
        assertEquals(com.jpushlib.R.mipmap.ic_check, mark(again, R.id.checkbox_vibrate_msg));
        assertEquals(com.jpushlib.R.mipmap.ic_uncheck, mark(again, R.id.checkbox_msg_float));

        // the second tap turns the server flag back
        tap(again, R.id.checkbox_accept_msg);
        assertEquals(Integer.valueOf(1), SettingEndpoints.flags(user).get("acceptMsg"));
        // The mark follows the server value back to unchecked on the same screen.
        assertEquals(com.jpushlib.R.mipmap.ic_uncheck, mark(again, R.id.checkbox_accept_msg));
    }

    @Test
    public void aRefusedChangeKeepsTheFlag() {
        NotifySettingActivity screen = openNotifySettings();
        // Gives the user a new token on the server, so the request the tap sends carries the old
        // one and is refused.
        server.newToken(user);
        tap(screen, R.id.checkbox_accept_video);
        assertEquals(screen.getString(com.jpushlib.R.string.set_failed), ShadowToast.getTextOfLatestToast());
        // After the refusal, both the mark and the server value stay as they were before the tap.
        assertEquals(com.jpushlib.R.mipmap.ic_uncheck, mark(screen, R.id.checkbox_accept_video));
        assertEquals(Integer.valueOf(1), SettingEndpoints.flags(user).get("acceptVideo"));
    }

    @Test
    public void localFlagsArePerAccount() {
        // Turns the call-ring row off for the first account only.
        tap(openNotifySettings(), R.id.checkbox_ring_call);
        AppServer.User other = server.createUser("13800000004", "secret", "小李");
        LoginFlow.signIn(other);
        // The second account still sees the row checked, so a local flag set by one account is not
        // read for another.
        assertEquals(com.jpushlib.R.mipmap.ic_check, mark(openNotifySettings(), R.id.checkbox_ring_call));
    }

    @Test
    public void phoneBrandsOpenTheirGuide() {
        // The brand-guide screen is built directly, not reached through settings.
        NotifySettingNewActivity brands = Robolectric.buildActivity(NotifySettingNewActivity.class).setup().get();
        util.ClickUtils.lastClickTime = 0; // the guard is static: forget taps of earlier tests
        // Moves the clock a second ahead so the click is not taken as too soon after
        // lastClickTime.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        brands.findViewById(R.id.iv_phone_huawei).performClick();
        idle();
        // The guide is chosen by the EXTRA_TYPE string the tapped icon puts on the intent, and the
        // built guide screen takes its title from it.
        Intent guide = shadowOf(brands).getNextStartedActivity();
        assertEquals("huawei", guide.getStringExtra(NotifySettingNew2Activity.EXTRA_TYPE));
        NotifySettingNew2Activity screen = Robolectric.buildActivity(NotifySettingNew2Activity.class, guide).setup().get();
        assertEquals("华为手机指南", screen.getTitleBar().titleView.getText().toString());
    }
}
