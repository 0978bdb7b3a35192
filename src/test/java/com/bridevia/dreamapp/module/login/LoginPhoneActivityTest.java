/*
 * Tests the phone login screen, which holds a password form and a code form and shows one of them
 * as the first child of fl_content. Each test creates its own account on the shared AppServer
 * through LoginFlow.account, then opens the screen. It types into the visible form and taps
 * through LoginFlow.tap. Finally it checks the session UserManager saved, the latest toast, or the
 * screen the login started next. LoginFlow.reset runs before each test and clears the app's
 * statics, including the saved user and the last click time.
 */
package com.bridevia.dreamapp.module.login;

import static com.bridevia.dreamapp.module.login.LoginFlow.nextScreen;
import static com.bridevia.dreamapp.module.login.LoginFlow.open;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.mine.TeenagerModeCloseActivity;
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
public class LoginPhoneActivityTest {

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
        LoginFlow.reset();
    }

    static LoginPhoneActivity openPhoneLogin() {
        // LoginFlow.open sets the activity up and runs the main looper once before returning it.
        return open(LoginPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class));
    }

    /**
     * Both forms use the same field ids, so the form view passed in decides which form's field is
     * filled.
     */
    static void type(View form, int id, String text) {
        ((android.widget.EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginReachesMain() {
        // Each test uses its own phone number because accounts stay on the class-wide server
        // between tests.
        AppServer.User user = LoginFlow.account(server, "13800000001", "secret1");
        LoginPhoneActivity phone = openPhoneLogin();
        View form = phone.pwdView;
        // The get-code button is hidden on the password form, which confirms the screen opened on
        // that form.
        assertEquals(View.GONE, form.findViewById(R.id.tv_get_code).getVisibility());

        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_verify, "secret1");
        tap(form.findViewById(R.id.btn_login));

        // Both the id and the token of the saved session must match the server account, so the
        // session comes from the server's login reply.
        assertEquals(user.userId, UserManager.getCurrentUser().getUserId());
        assertEquals(user.token, UserManager.getCurrentUser().getToken());
        // nextScreen only peeks at the started intent and does not consume it.
        assertEquals(MainActivity.class.getName(), nextScreen(phone));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginFlow.account(server, "13800000002", "secret2");
        LoginPhoneActivity phone = openPhoneLogin();

        type(phone.pwdView, R.id.et_phone, "13800000002");
        type(phone.pwdView, R.id.et_verify, "wrong-one");
        tap(phone.pwdView.findViewById(R.id.btn_login));

        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getCurrentUser());
        assertNull(nextScreen(phone));
    }

    @Test
    public void codeLoginWithTheTextedCodeReachesMain() {
        AppServer.User user = LoginFlow.account(server, "13800000003", "secret3");
        LoginPhoneActivity phone = openPhoneLogin();
        // The switch link replaces the password form with the code form; assertSame then checks
        // the code form is fl_content's first child.
        tap(phone.pwdView.findViewById(R.id.tv_change_login));
        View form = phone.codeView;
        assertSame(form, phone.fl_content.getChildAt(0));

        type(form, R.id.et_phone, "13800000003");
        tap(form.findViewById(R.id.tv_get_code));
        // Reads the code the server generated for a login-type request to this phone, as if it had
        // arrived by text. A non-null value proves the request reached the server.
        String code = LoginFlow.code(server, UserEndpoints.CODE_LOGIN, "13800000003");
        assertNotNull(code);
        assertEquals(phone.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_verify, code);
        tap(form.findViewById(R.id.btn_login));

        assertEquals(user.userId, UserManager.getCurrentUser().getUserId());
        assertEquals(MainActivity.class.getName(), nextScreen(phone));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        LoginFlow.account(server, "13800000004", "secret4");
        LoginPhoneActivity phone = openPhoneLogin();
        tap(phone.pwdView.findViewById(R.id.tv_change_login));
        type(phone.codeView, R.id.et_phone, "13800000004");
        tap(phone.codeView.findViewById(R.id.tv_get_code));

        // Chooses a code sure to differ from the real one. A server code of 000000 gives 111111,
        // and any other code gives 000000.
        type(phone.codeView, R.id.et_verify, "000000".equals(LoginFlow.code(server, 2, "13800000004")) ? "111111" : "000000");
        tap(phone.codeView.findViewById(R.id.btn_login));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getCurrentUser());
    }

    @Test
    public void anUnknownPhoneGetsNoCode() {
        LoginPhoneActivity phone = openPhoneLogin();
        tap(phone.pwdView.findViewById(R.id.tv_change_login));
        type(phone.codeView, R.id.et_phone, "13800000099");
        tap(phone.codeView.findViewById(R.id.tv_get_code));

        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // No code is stored for the unregistered number, so the server refused before generating
        // one.
        assertNull(LoginFlow.code(server, UserEndpoints.CODE_LOGIN, "13800000099"));
    }

    @Test
    public void theFormsSwitchBackAndForthAndStillWork() {
        LoginFlow.account(server, "13800000005", "secret5");
        LoginPhoneActivity phone = openPhoneLogin();
        // Three switches leave the code form showing, and a fourth brings back the password form.
        // Each switch goes through LoginFlow.tap, which clears the last click time and advances
        // the clock, so none of the taps is dropped as a double tap.
        tap(phone.pwdView.findViewById(R.id.tv_change_login));
        tap(phone.codeView.findViewById(R.id.tv_change_login));
        tap(phone.pwdView.findViewById(R.id.tv_change_login));
        assertSame(phone.codeView, phone.fl_content.getChildAt(0));
        tap(phone.codeView.findViewById(R.id.tv_change_login));
        assertSame(phone.pwdView, phone.fl_content.getChildAt(0));

        type(phone.pwdView, R.id.et_phone, "13800000005");
        type(phone.pwdView, R.id.et_verify, "secret5");
        // The password login must still work after the forms were swapped out and back in.
        tap(phone.pwdView.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), nextScreen(phone));
    }

    @Test
    public void aShortPhoneIsRefusedBeforeAnyCall() {
        LoginPhoneActivity phone = openPhoneLogin();
        // Seven digits is too short for a phone number. The screen refuses it with a
        // string-resource toast and starts no next screen.
        type(phone.pwdView, R.id.et_phone, "1380000");
        type(phone.pwdView, R.id.et_verify, "secret");
        tap(phone.pwdView.findViewById(R.id.btn_login));

        assertEquals(phone.getString(R.string.input_correct_phone_please), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(phone));
    }

    @Test
    public void withTeenagerModeOnTheLoginOpensItsScreen() {
        AppServer.User user = LoginFlow.account(server, "13800000006", "secret6");
        // With a teenagerPassword set in the account's server data, the login opens the
        // teenager-mode screen instead of main. The session is still saved first.
        user.data.put("teenagerPassword", "1234");
        LoginPhoneActivity phone = openPhoneLogin();
        type(phone.pwdView, R.id.et_phone, "13800000006");
        type(phone.pwdView, R.id.et_verify, "secret6");
        tap(phone.pwdView.findViewById(R.id.btn_login));

        assertEquals(TeenagerModeCloseActivity.class.getName(), nextScreen(phone));
        assertTrue(UserManager.getCurrentUser() != null);
    }
}
