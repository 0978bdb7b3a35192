/*
 * Tests the password reset reached from the phone login screen's forgot-password link, against an
 * in-process AppServer shared by the class. Each test opens the reset screen through LoginFlow
 * helpers, fills the phone, code and two password fields, taps commit and checks the toast shown.
 * The success case also checks the password the server holds and then logs in with it on the
 * screen started next. A wrong code must leave the server password unchanged and start no screen,
 * and mismatched passwords are refused with a toast.
 */
package com.bridevia.dreamapp.module.mine;

import static com.bridevia.dreamapp.module.login.LoginFlow.follow;
import static com.bridevia.dreamapp.module.login.LoginFlow.nextScreen;
import static com.bridevia.dreamapp.module.login.LoginFlow.open;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.login.LoginFlow;
import com.bridevia.dreamapp.module.login.LoginPhoneActivity;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.UserEndpoints;
import data.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    @Before
    public void reset() {
        // Puts the shared login state back before each test; the server itself is not restarted
        // between tests.
        LoginFlow.reset();
    }

    /**
     * setText still fires the field's TextWatchers, so listeners on the field see the text as if
     * it were typed.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** From the password form's "forgot password". */
    static SetPasswordActivity openFromLogin() throws Exception {
        // The login screen is built from an explicit intent rather than reached through an earlier
        // screen.
        LoginPhoneActivity phone = open(LoginPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class));
        tap(phone.pwdView.findViewById(R.id.tv_reset_pwd));
        // The cast fails with a ClassCastException if the link starts any screen other than the
        // reset form.
        return (SetPasswordActivity) follow(phone);
    }

    @Test
    public void aNewPasswordSetWithTheTextedCodeLogsIn() throws Exception {
        // The account starts with an old password so the test can see it replaced.
        AppServer.User user = LoginFlow.account(server, "13500000001", "old-secret");
        SetPasswordActivity reset = openFromLogin();
        type(reset, R.id.et_phone, "13500000001");
        // Sending the code has the server issue one for this phone, which LoginFlow.code reads
        // back by the purpose CODE_PASSWORD.
        tap(reset.tv_send_code);
        type(reset, R.id.et_code, LoginFlow.code(server, UserEndpoints.CODE_PASSWORD, "13500000001"));
        type(reset, R.id.et_pwd_new, "new-secret");
        type(reset, R.id.et_pwd_sure, "new-secret");
        tap(reset.findViewById(R.id.btn_commit));

        assertEquals(reset.getString(R.string.str_pwd_reset_success), ShadowToast.getTextOfLatestToast());
        // user.password is the server's record, so this checks that the change reached the server
        // and not only the UI.
        assertEquals("new-secret", user.password);
        // After success the reset screen starts the phone login screen, which the test follows to
        // log in with the new password.
        LoginPhoneActivity phone = (LoginPhoneActivity) follow(reset);
        ((EditText) phone.pwdView.findViewById(R.id.et_phone)).setText("13500000001");
        ((EditText) phone.pwdView.findViewById(R.id.et_verify)).setText("new-secret");
        tap(phone.pwdView.findViewById(R.id.btn_login));
        // The signed-in user id must be this account's, and MainActivity must be the screen
        // started next.
        assertEquals(user.userId, UserManager.getCurrentUser().getUserId());
        assertEquals(MainActivity.class.getName(), nextScreen(phone));
    }

    @Test
    public void aWrongCodeLeavesThePasswordAsItWas() throws Exception {
        AppServer.User user = LoginFlow.account(server, "13500000002", "old-secret");
        SetPasswordActivity reset = openFromLogin();
        type(reset, R.id.et_phone, "13500000002");
        tap(reset.tv_send_code);
        // The leading x makes the typed code differ from the one the server issued.
        type(reset, R.id.et_code, "x" + LoginFlow.code(server, UserEndpoints.CODE_PASSWORD, "13500000002"));
        type(reset, R.id.et_pwd_new, "new-secret");
        type(reset, R.id.et_pwd_sure, "new-secret");
        tap(reset.findViewById(R.id.btn_commit));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("old-secret", user.password);
        // Nothing is started on failure, so the user stays on the form.
        assertNull(nextScreen(reset));
    }

    @Test
    public void mismatchedPasswordsAreRefusedBeforeAnyCall() throws Exception {
        SetPasswordActivity reset = openFromLogin();
        // No account exists for this number and no code was sent, so only the mismatch check on
        // the device can produce the toast asserted below.
        type(reset, R.id.et_phone, "13500000003");
        type(reset, R.id.et_code, "123456");
        type(reset, R.id.et_pwd_new, "new-secret");
        type(reset, R.id.et_pwd_sure, "other-secret");
        tap(reset.findViewById(R.id.btn_commit));

        assertEquals(reset.getString(R.string.input_password_not_same), ShadowToast.getTextOfLatestToast());
    }
}
