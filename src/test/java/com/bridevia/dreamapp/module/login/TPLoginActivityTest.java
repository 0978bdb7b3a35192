/*
 * Tests the launcher login screen together with the WeChat and QQ sign-in activities it starts,
 * run under WeChatTestRunner. On a first start the screen shows AgreementTipsDialog, and the QQ
 * and verification SDK flags turn on only after it is agreed to; startAndAgree does that for most
 * tests. A third-party sign-in is played through in three steps. The test opens WXActionActivity
 * with an intent shaped like the WeChat app's reply, or opens QQActionActivity directly. It then
 * hands that activity's result back to the login screen with handBack, and the screen logs in
 * against AppServer and starts either profile completion or main. The server is shared by the
 * class, and LoginFlow.reset clears the app's statics before each test.
 */
package com.bridevia.dreamapp.module.login;

import static com.bridevia.dreamapp.module.login.LoginFlow.follow;
import static com.bridevia.dreamapp.module.login.LoginFlow.idle;
import static com.bridevia.dreamapp.module.login.LoginFlow.nextScreen;
import static com.bridevia.dreamapp.module.login.LoginFlow.open;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bridevia.dreamapp.dialog.AgreementTipsDialog;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.thirdparty.qq.QQActionActivity;
import com.bridevia.dreamapp.thirdparty.wx.ShareInfo;
import com.bridevia.dreamapp.thirdparty.wx.WXActionActivity;
import com.quyx.dream.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.ClubEndpoints;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import data.UserManager;
import model.UserInfo2;
import qqsdk.QQOpenApi;

@RunWith(WeChatTestRunner.class)
public class TPLoginActivityTest {

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @Before
    public void reset() {
        LoginFlow.reset();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    /**
     * Builds the package's launch intent, so the login screen opens the way it does from the home
     * screen.
     */
    static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The first start: the agreement dialog, agreed to. */
    static TPLoginActivity startAndAgree() {
        TPLoginActivity login = open(TPLoginActivity.class, launcher());
        // On a start with no stored agreement, the agreement dialog is the screen's first
        // fragment.
        AgreementTipsDialog dialog = (AgreementTipsDialog) login.getSupportFragmentManager().getFragments().get(0);
        tap(dialog.getView().findViewById(R.id.tv_agree));
        return login;
    }

    @Test
    public void launcherAsksForAgreementAndStartsTheSdksOnlyAfterIt() {
        TPLoginActivity login = open(TPLoginActivity.class, launcher());
        // Before agreeing, neither SDK flag is set. Tapping the phone option only shows a toast
        // and starts nothing.
        assertFalse(QQOpenApi.permissionGranted);
        assertFalse(JVerificationInterface.initialized);
        tap(login.findViewById(R.id.fr_phone));
        assertEquals("请勾选同意再进行登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));

        AgreementTipsDialog dialog = (AgreementTipsDialog) login.getSupportFragmentManager().getFragments().get(0);
        tap(dialog.getView().findViewById(R.id.tv_agree));

        // Agreeing also updates the on-screen agreement text, turns both SDK flags on, and lets
        // the phone option open the phone login screen.
        assertEquals("我已阅读并同意", login.tvAgreementCheck.getText().toString());
        assertTrue(QQOpenApi.permissionGranted);
        assertTrue(JVerificationInterface.initialized);
        tap(login.findViewById(R.id.fr_phone));
        assertEquals(LoginPhoneActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void aStoredUserGoesStraightToMainAndOneWithAProfileToCompleteToCompletion() {
        // A saved session together with the stored agree_agreement flag skips the dialog, and the
        // screen moves on by itself as it opens.
        AppServer.User done = LoginFlow.account(server, "13900000001", "secret1");
        UserInfo2 user = new UserInfo2();
        user.userId = done.userId;
        user.token = done.token;
        UserManager.saveUser(user);
        com.pingan.baselibs.utils.PropertiesUtil.getInstance().putBoolean("agree_agreement", true);
        TPLoginActivity login = open(TPLoginActivity.class, launcher());
        // The saved session's status was never set here, and with it the launcher goes to main and
        // finishes itself.
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());

        // Only the locally saved session changes, to status 1, while the server account still has
        // status 0. Reaching the completion screen shows the choice follows the saved session.
        user.status = 1;
        UserManager.saveUser(user);
        login = open(TPLoginActivity.class, launcher());
        assertEquals(CompleteSexAvatarInfoActivity.class.getName(), nextScreen(login));
    }

    /** What the WeChat app hands back to the app after the user allowed the sign-in. */
    static Intent weChatReply(Context context, String code) {
        // errCode 0 marks the reply as allowed. Reusing the same code later finds the same server
        // account, as the second half of the WeChat test relies on.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        return weChatReply(context, resp);
    }

    static Intent weChatReply(Context context, BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response under the SDK's own keys, so WXActionActivity can rebuild
        // it from the extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = 0x27000D00;
        // The token key and the _mmessage extras make the intent read as coming from the WeChat
        // app's package. The checksum extra is derived from the same content, SDK version and
        // package values placed beside it.
        return new Intent(context, WXActionActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"));
    }

    /** The sign-in screen's answer, handed back to the login screen that asked for it. */
    static void handBack(TPLoginActivity login, Activity signIn) {
        // The sign-in activity must have finished with RESULT_OK. Its result intent is then
        // delivered to the login screen as the answer to the request the login screen started.
        // That request is taken off the login screen's shadow, so the next started intent is
        // whatever the login opens afterwards.
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(signIn).getResultIntent());
        idle();
    }

    @Test
    public void weChatSignInMakesAnAccountToCompleteThenReachesMain() {
        TPLoginActivity login = startAndAgree();
        // Tapping WeChat starts WXActionActivity; the test then opens that activity itself, with
        // the reply intent as its input.
        tap(login.findViewById(R.id.fr_wenxin));
        assertEquals(WXActionActivity.class.getName(), nextScreen(login));
        Activity weChat = open(WXActionActivity.class, weChatReply(login, "alice-wx"));
        handBack(login, weChat);

        // handBack consumed the sign-in request, so the next started intent is the completion
        // screen, which carries the WeChat user info as its userInfo extra.
        assertEquals(CompleteSexAvatarInfoActivity.class.getName(), nextScreen(login));
        Intent completion = shadowOf(login).getNextStartedActivity();
        com.dalretec.modellib.data.model.WXUserInfo wx = (com.dalretec.modellib.data.model.WXUserInfo) completion.getSerializableExtra("userInfo");
        // A new WeChat account gets a nickname starting with 微信用户, and the server account is
        // created with that same nickname.
        assertTrue(wx.nickname.startsWith("微信用户"));
        // The server's users map is keyed by user id, so the saved session's id finds the account
        // the sign-in created.
        AppServer.User account = server.users.get(UserManager.getCurrentUser().getUserId());
        assertEquals(wx.nickname, account.nickname);

        // with the profile completed, the same WeChat user signs in to main
        account.data.put("status", 0);
        // There is no reset before this second start, so the agreement stored by startAndAgree
        // still holds and the WeChat option works without the dialog.
        login = open(TPLoginActivity.class, launcher());
        tap(login.findViewById(R.id.fr_wenxin));
        handBack(login, open(WXActionActivity.class, weChatReply(login, "alice-wx")));
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(account.userId, UserManager.getCurrentUser().getUserId());
    }

    @Test
    public void qqSignInMakesAnAccountToCompleteThenReachesMain() {
        TPLoginActivity login = startAndAgree();
        tap(login.findViewById(R.id.fr_qq));
        assertEquals(QQActionActivity.class.getName(), nextScreen(login));
        // QQActionActivity is opened with a plain intent, and its answer comes from its own
        // openApi. The server account's unionid is that open id prefixed with UID_.
        QQActionActivity qq = open(QQActionActivity.class, new Intent(login, QQActionActivity.class));
        handBack(login, qq);

        Intent completion = shadowOf(login).getNextStartedActivity();
        assertEquals(CompleteSexAvatarInfoActivity.class.getName(), completion.getComponent().getClassName());
        AppServer.User account = server.users.get(UserManager.getCurrentUser().getUserId());
        assertEquals("UID_" + qq.openApi.getOpenId(), account.data.get("unionid"));

        // Once the server account is marked complete, the next QQ sign-in with the same open id
        // reaches main as the same user.
        account.data.put("status", 0);
        login = open(TPLoginActivity.class, launcher());
        tap(login.findViewById(R.id.fr_qq));
        handBack(login, open(QQActionActivity.class, new Intent(login, QQActionActivity.class)));
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(account.userId, UserManager.getCurrentUser().getUserId());
    }

    @Test
    public void oneTapLogsInWithTheSimNumber() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM line number is set on the telephony shadow, and an account already exists for
        // that number, so one tap logs straight in without any form.
        shadowOf(telephony).setLine1Number("13700000007");
        AppServer.User known = LoginFlow.account(server, "13700000007", "secret7");
        TPLoginActivity login = startAndAgree();

        tap(login.findViewById(R.id.tv_login_or_regist));

        assertEquals(known.userId, UserManager.getCurrentUser().getUserId());
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    /** The launcher fetches the config before anyone logs in; a club member's entry still shows right after. */
    @Test
    public void aClubMemberSeesTheHomesClubEntryRightAfterLogin() {
        AppServer.User member = LoginFlow.account(server, "13700000008", "secret8");
        // The club is created before startAndAgree, so it already exists on the server when the
        // launcher starts.
        ClubEndpoints.of(server).createClub(member.userId, "快乐俱乐部");
        TPLoginActivity login = startAndAgree();
        tap(login.findViewById(R.id.fr_phone));
        // The phone login screen opened here is not used. LoginFlow.logIn opens a new one, logs in
        // with the password, and returns the main intent that builds MainActivity.
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = open(MainActivity.class, LoginFlow.logIn(member));
        // tabs.get(0) is the home tab, and its action_drag_iv is the club entry that must be
        // visible.
        assertEquals(View.VISIBLE, main.tabs.get(0).getView().findViewById(R.id.action_drag_iv).getVisibility());
    }

    @Test
    public void withoutASimNumberOneTapFallsBackToPhoneLogin() {
        // No line number is set in this test, so one tap falls back to the phone login screen and
        // no session is saved.
        TPLoginActivity login = startAndAgree();

        tap(login.findViewById(R.id.tv_login_or_regist));

        assertEquals(LoginPhoneActivity.class.getName(), nextScreen(login));
        assertNull(UserManager.getCurrentUser());
    }

    @Test
    public void aWeChatReplyWithoutACodeIsRefused() {
        TPLoginActivity login = startAndAgree();
        tap(login.findViewById(R.id.fr_wenxin));
        // An empty code counts as a failed sign-in. WXActionActivity finishes with RESULT_CANCELED
        // and shows the auth_failed string from com.jpushlib's resources.
        Activity weChat = open(WXActionActivity.class, weChatReply(login, ""));

        assertTrue(weChat.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(weChat).getResultCode());
        assertEquals(weChat.getString(com.jpushlib.R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getCurrentUser());
    }

    /** Share (nothing in the app opens it yet): the WeChat app's answer and the QQ stand-in's are told to the user. */
    @Test
    public void sharingTellsTheAnswerOfWeChatAndQq() {
        startAndAgree();
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        // A user-cancel error code, together with the share action extra, makes WXActionActivity
        // show the cancel-share toast and finish.
        sent.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity weChat = open(WXActionActivity.class, weChatReply(RuntimeEnvironment.getApplication(), sent)
                .putExtra(WXActionActivity.ACTION_EXTRA, WXActionActivity.WXActionType.TYPE_SHARE));
        assertEquals(weChat.getString(R.string.cancel_share), ShadowToast.getTextOfLatestToast());
        assertTrue(weChat.isFinishing());

        // A web-page share through QQActionActivity reports share_success once the looper has run.
        ShareInfo page = new ShareInfo();
        page.type = ShareInfo.ShareKind.KIND_WEB;
        page.targetUrl = "https://example.org/page";
        Activity qq = open(QQActionActivity.class, new Intent(RuntimeEnvironment.getApplication(), QQActionActivity.class)
                .putExtra(QQActionActivity.ACTION_EXTRA, QQActionActivity.QQActionType.ACTION_SHARE)
                .putExtra(QQActionActivity.SHARE_INFO_EXTRA, page));
        idle();
        assertEquals(qq.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // The same intent with a music share reports share_failed.
        page.type = ShareInfo.ShareKind.KIND_MUSIC;
        qq = open(QQActionActivity.class, new Intent(RuntimeEnvironment.getApplication(), QQActionActivity.class)
                .putExtra(QQActionActivity.ACTION_EXTRA, QQActionActivity.QQActionType.ACTION_SHARE)
                .putExtra(QQActionActivity.SHARE_INFO_EXTRA, page));
        assertEquals(qq.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }
}
