/*
 * Robolectric tests of phone sign-up against the local app server. The main test runs from the
 * register form through the login screen, the sex and avatar step and profile completion into the
 * main screen, then shows that a later launch goes straight to main. The other tests feed the form
 * mismatched or short passwords, a wrong code, an unticked agreement or a phone that already has
 * an account, and check the toast and that no account appears on the server. fillIn is the shared
 * entry: it ticks the agreement, has the server send a code and copies that code from the server
 * into the form.
 */
package com.bridevia.dreamapp.ui.login;

import static com.bridevia.dreamapp.module.login.LoginFlow.answerPermissions;
import static com.bridevia.dreamapp.module.login.LoginFlow.follow;
import static com.bridevia.dreamapp.module.login.LoginFlow.idle;
import static com.bridevia.dreamapp.module.login.LoginFlow.nextScreen;
import static com.bridevia.dreamapp.module.login.LoginFlow.open;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.bridevia.dreamapp.dialog.SelectPhotoDialog;
import com.bridevia.dreamapp.dialog.gift.UnderageDialog;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.login.CompleteInfoActivity;
import com.bridevia.dreamapp.module.login.CompleteSexAvatarInfoActivity;
import com.bridevia.dreamapp.module.login.LoginFlow;
import com.bridevia.dreamapp.module.login.TPLoginActivity;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quyx.dream.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.UserEndpoints;
import data.UserManager;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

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
        // Each test starts from LoginFlow's reset rather than from whatever the previous sign-up
        // left behind.
        LoginFlow.reset();
    }

    static RegisterActivity openRegister() {
        return open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Sign-up form filled in with the code the server texted. */
    static RegisterActivity fillIn(String phone, String password, String again) {
        RegisterActivity register = openRegister();
        // The agreement is ticked first; withoutTheAgreementTheFormIsRefused taps it a second time
        // to untick it.
        tap(register.tvAgreementCheck);
        type(register, R.id.et_phone, phone);
        tap(register.tvSendCode);
        // The code is read from the server under the register purpose and this phone number, so it
        // is the one produced by the send-code tap.
        type(register, R.id.et_vert_code, LoginFlow.code(server, UserEndpoints.CODE_REGISTER, phone));
        type(register, R.id.et_password, password);
        type(register, R.id.et_pwd_sure, again);
        return register;
    }

    /** The avatar's photo dialog, its album row. */
    static void tapAlbum(CompleteSexAvatarInfoActivity sexAvatar) {
        tap(sexAvatar.findViewById(R.id.change_avatar));
        // Once change_avatar is tapped, the photo dialog is expected to be the screen's first
        // fragment.
        SelectPhotoDialog photoDialog = (SelectPhotoDialog) sexAvatar.getSupportFragmentManager().getFragments().get(0);
        tap(photoDialog.getView().findViewById(R.id.rl_dialog_album));
    }

    @Test
    public void aNewUserSignsUpCompletesTheProfileAndReachesMainThenStartsInMain() throws Exception {
        RegisterActivity register = fillIn("13600000001", "secret1", "secret1");
        tap(register.findViewById(R.id.btn_register));
        AppServer.User account = UserEndpoints.of(server).user("13600000001");
        assertNotNull(account);
        // Registering must both create the server account and make it the current local user.
        assertEquals(account.userId, UserManager.getCurrentUser().getUserId());

        // the login screen sends the new account to profile completion
        TPLoginActivity login = (TPLoginActivity) follow(register);
        // The login screen hands the new account on to the sex and avatar step instead of the main
        // screen.
        CompleteSexAvatarInfoActivity sexAvatar = (CompleteSexAvatarInfoActivity) follow(login);
        tap(sexAvatar.rb_female);
        // the album asks for the pictures permission once, and waits for the answer
        int toasts = ShadowToast.shownToastCount();
        tapAlbum(sexAvatar);
        // The toast count is unchanged because the first album tap only asks for the permission
        // and waits for the answer.
        assertEquals(toasts, ShadowToast.shownToastCount());
        answerPermissions(sexAvatar, false);
        // A denial yields a toast naming READ_MEDIA_IMAGES and opens no screen.
        assertEquals("请同意" + Manifest.permission.READ_MEDIA_IMAGES + "，用于拍摄照片上传头像功能", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(sexAvatar));
        tapAlbum(sexAvatar);
        answerPermissions(sexAvatar, true);
        // After the grant on the second try, the count is exactly one above the start, that one
        // being the denial toast, and the album has been started.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        Intent album = shadowOf(sexAvatar).getNextStartedActivity();
        File picture = File.createTempFile("face", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        // The picked file is returned through the recorded album intent, the way the album would
        // return it.
        shadowOf(sexAvatar).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        idle();
        assertTrue(sexAvatar.avatarUrl.startsWith("http://" + server.domainName() + "/files/"));
        assertEquals(sexAvatar.avatarUrl, account.data.get("avatar"));
        // The server keeps uploads keyed by the URL's path from /files/ on, so the same four bytes
        // must be found under that key.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.files.get(sexAvatar.avatarUrl.substring(sexAvatar.avatarUrl.indexOf("/files/"))));
        tap(sexAvatar.findViewById(R.id.btn_next));

        CompleteInfoActivity info = (CompleteInfoActivity) follow(sexAvatar);
        // Sex 2 matches the female button tapped earlier, and the uploaded avatar URL is passed on
        // as headUrl.
        assertEquals(2, info.sex);
        assertEquals(sexAvatar.avatarUrl, info.headUrl);
        String nickname = info.nick_name_et.getText().toString();
        // The screen fills in a nickname by itself; the nickname is also the assertion message, so
        // a failure shows what was in the field.
        assertTrue(nickname, nickname.length() > 0);
        tap(info.findViewById(R.id.birth_ll));
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        // Only the year is moved. Month and day stay at 1, which gives 1999-1-1.
        picker.yearWheel.setValue(1999);
        tap(picker.okButton);
        assertEquals("1999-1-1", info.birth_tv.getText().toString());
        tap(info.findViewById(R.id.btn_start));
        UnderageDialog underage = info.underageDialog;
        // Starting brings up the underage dialog, and its save button lets the flow continue into
        // main.
        tap(underage.getView().findViewById(R.id.btn_save));

        assertEquals(MainActivity.class.getName(), nextScreen(info));
        // The server must now hold status 0 together with the nickname, gender and birthday
        // entered above.
        assertEquals(0, account.data.get("status"));
        assertEquals(nickname, account.nickname);
        assertEquals(2, account.data.get("gender"));
        assertEquals("1999-1-1", account.data.get("birthday"));
        assertEquals(0, UserManager.getCurrentUser().getStatus());

        // the next start goes to main directly
        UserManager.currentUser = null;
        // With only the in-memory user dropped, the launch below must pick up the saved sign-in.
        Context app = RuntimeEnvironment.getApplication();
        // Opened with the package's launch intent, the login screen must go to main without
        // showing the form.
        login = open(TPLoginActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void mismatchedOrShortPasswordsAndAWrongCodeAreRefused() {
        RegisterActivity register = fillIn("13600000002", "secret2", "secret3");
        tap(register.findViewById(R.id.btn_register));
        // secret2 against secret3 must be refused with the not-the-same message.
        assertEquals(register.getString(R.string.input_password_not_same), ShadowToast.getTextOfLatestToast());

        // Three matching characters must still be refused, with the password rule message.
        type(register, R.id.et_password, "abc");
        type(register, R.id.et_pwd_sure, "abc");
        tap(register.findViewById(R.id.btn_register));
        assertEquals(register.getString(R.string.input_correct_password_please), ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_password, "secret2");
        type(register, R.id.et_pwd_sure, "secret2");
        // The real code with an x in front must fail as a wrong code.
        type(register, R.id.et_vert_code, "x" + LoginFlow.code(server, UserEndpoints.CODE_REGISTER, "13600000002"));
        tap(register.findViewById(R.id.btn_register));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts may create the account or move on to another screen.
        assertNull(UserEndpoints.of(server).user("13600000002"));
        assertNull(nextScreen(register));
    }

    @Test
    public void withoutTheAgreementTheFormIsRefused() {
        RegisterActivity register = fillIn("13600000003", "secret3", "secret3");
        // This second tap unticks the agreement that fillIn ticked.
        tap(register.tvAgreementCheck);
        tap(register.findViewById(R.id.btn_register));

        assertEquals("请勾选同意再进行登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserEndpoints.of(server).user("13600000003"));
    }

    @Test
    public void aRegisteredPhoneGetsNoSignUpCode() {
        // The phone is registered beforehand, so the send-code tap must be refused with a toast.
        LoginFlow.account(server, "13600000004", "secret4");
        RegisterActivity register = openRegister();
        type(register, R.id.et_phone, "13600000004");
        tap(register.tvSendCode);

        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
