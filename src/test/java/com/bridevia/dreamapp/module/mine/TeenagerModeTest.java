/*
 * Drives teenager mode end to end in Robolectric: from the settings row through the intro and
 * password screens to the close screen, and back off again. Each step builds the next activity
 * from the Intent the previous tap started, and open() first checks that the Intent targets the
 * expected class. The password screen is used twice: the first submit only moves it to
 * confirmation, and the second must match. Each result is checked in two places, the server's
 * record (SettingEndpoints.teenagerModeOn) and the local TEENAGER_MODE_OPEN preference.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.SettingEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {

    /**
     * Started once for the class in startServer and stopped in stopServer, so every test in the
     * class shares one server.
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
        // Clears the static PropertiesUtil instance before signing in, so the getInstance() calls
        // later in the tests do not reuse an instance held from an earlier test.
        PropertiesUtil.instance = null;
        user = server.createUser("13800000005", "secret", "小王");
        LoginFlow.signIn(user);
    }

    /**
     * Asserts the Intent's component before building it. A tap that started nothing returns null,
     * and getComponent() then throws instead of the wrong screen being opened.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sets the text in one call rather than typing it, so any listener on the field sees the whole
     * code at once.
     */
    static void enter(Activity screen, int codeId, String code) {
        ((EditText) screen.findViewById(codeId)).setText(code);
    }

    /**
     * Returns the Intent the tap started, or null when it started none, which is how the tests
     * tell "moved on" from "stayed".
     */
    static Intent tap(Activity screen, int id) {
        return SettingsActivityTest.tap(screen, id);
    }

    @Test
    public void settingAndClosingTheMode() {
        SettingsActivity settings = SettingsActivityTest.openSettings();
        TeenagerModeOpenActivity intro = open(TeenagerModeOpenActivity.class, tap(settings, R.id.tv_teenager_mode));
        TeenagerModeSetPasswordActivity setPassword = open(TeenagerModeSetPasswordActivity.class, tap(intro, R.id.btn_teenagermode_open));
        assertEquals("开启青少年模式", setPassword.getTitleBar().titleView.getText().toString());

        enter(setPassword, R.id.code_et_teenagermode_set_password, "2580");
        // The first submit starts no activity; the same screen switches its heading to the
        // confirmation step.
        assertNull(tap(setPassword, R.id.btn_teenagermode_set_password));
        assertEquals("确认监护密码", ((android.widget.TextView) setPassword.findViewById(R.id.title_teenagermode_set_password)).getText().toString());
        enter(setPassword, R.id.code_et_teenagermode_set_password, "2580");
        // The second submit with the same code opens the close screen, and the intro and password
        // screens finish behind it.
        TeenagerModeCloseActivity close = open(TeenagerModeCloseActivity.class, tap(setPassword, R.id.btn_teenagermode_set_password));
        assertTrue(SettingEndpoints.teenagerModeOn(user));
        // The default passed is false, so a true result proves the flag was written, not merely
        // absent.
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false));
        assertTrue(intro.isFinishing() && setPassword.isFinishing());

        // the settings row now leads to the close screen
        assertEquals(TeenagerModeCloseActivity.class.getName(), tap(settings, R.id.tv_teenager_mode).getComponent().getClassName());

        // A wrong code shows a toast and leaves the mode on at the server.
        enter(close, R.id.code_et_teenagermode_close, "1111");
        tap(close, R.id.btn_teenagermode_close);
        assertEquals("监护密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(SettingEndpoints.teenagerModeOn(user));

        enter(close, R.id.code_et_teenagermode_close, "2580");
        tap(close, R.id.btn_teenagermode_close);
        assertFalse(SettingEndpoints.teenagerModeOn(user));
        // The default here is true, so false proves the flag was stored as false rather than
        // removed.
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true));
        assertTrue(close.isFinishing());
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() {
        // Builds the password screen directly, without the settings path; the user is still the
        // one signed in by login().
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TeenagerModeSetPasswordActivity.class);
        TeenagerModeSetPasswordActivity setPassword = Robolectric.buildActivity(TeenagerModeSetPasswordActivity.class, intent).setup().get();
        // The submit button stays disabled until the code is complete: three digits, as in "123",
        // keep it off, and four enable it.
        assertFalse(setPassword.findViewById(R.id.btn_teenagermode_set_password).isEnabled());
        enter(setPassword, R.id.code_et_teenagermode_set_password, "123");
        assertFalse(setPassword.findViewById(R.id.btn_teenagermode_set_password).isEnabled());
        enter(setPassword, R.id.code_et_teenagermode_set_password, "1234");
        // The first submit of "1234" moves to confirmation, so the next entry is compared against
        // it.
        tap(setPassword, R.id.btn_teenagermode_set_password);
        enter(setPassword, R.id.code_et_teenagermode_set_password, "4321");
        // "4321" differs from "1234", so no screen starts, a mismatch toast shows, and the server
        // never records the mode.
        assertNull(tap(setPassword, R.id.btn_teenagermode_set_password));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(SettingEndpoints.teenagerModeOn(user));
    }
}
