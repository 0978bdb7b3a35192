/*
 * Robolectric tests of one-to-one calls through the call screen. The app server, the IM cloud and
 * the call manager are all local, so their state can be inspected. The tests cover an outgoing
 * video call from a profile, a caller short of coins, an incoming voice call that is accepted and
 * then ended, and calls refused on either side. Before each test two new accounts are created, and
 * me signs in with 120 coins. The next helper follows each recorded start intent and builds that
 * screen. minute moves the clock forward, so the per-minute charge can be seen in the server's
 * coin balance.
 */
package com.netease.nim.nertc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.dialog.ErrorCode207Dialog;

import com.bridevia.dreamapp.module.home.FriendDetailsActivity;
import com.bridevia.dreamapp.module.login.LoginFlow;
import com.bridevia.dreamapp.nim.NimManager;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.view.VideoCallSurfaceView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.session.NimCloud;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.route.Navigator;
import appserver.AppServer;
import appserver.CallEndpoints;
import appserver.MineEndpoints;

@RunWith(RobolectricTestRunner.class)
public class NertcCallActivityTest {

    static AppServer server;
    AppServer.User me;
    AppServer.User her;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
        // Created once for the whole class, before any of the per-test accounts.
        AppServer.User other = server.createUser("13900000001", "secret", "推荐的人");
        other.data.put("videoUrl", "http://127.0.0.1/v.mp4");
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        // The static login, IM and call state is reset again after the last test, so none of it
        // outlasts the class.
        LoginFlow.reset();
        NimCloud.reset();
        AVChatManager.reset();
    }

    /** Me logged in (with the IM, as the main screen does) and her, whose video minute costs 50 coins. */
    @Before
    public void login() {
        LoginFlow.reset();
        NimCloud.reset();
        AVChatManager.reset();
        // Numbers are padded from the current user count: with three accounts this gives
        // 13800000003, and she gets the next one.
        me = server.createUser("1380000" + String.format("%04d", server.users.size()), "secret", "我");
        // The charging test counts down from these 120 coins at her per-minute price.
        me.data.put(MineEndpoints.COINS, 120);
        her = server.createUser("1380000" + String.format("%04d", server.users.size()), "secret", "小红");
        // Her video price is set through this key value, and the coin assertions depend on the
        // price it yields on the server.
        her.data.put("price" + MineEndpoints.VIDEO, "v2");
        LoginFlow.signIn(me);
        NimManager.login();
    }

    static void idle() {
        // Several passes, so that work posted during one pass, such as replies from the local
        // services, still runs before the test goes on.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void minute() {
        // Moves the main looper clock 60 seconds ahead, which fires anything timed within that
        // minute, then drains what that work posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        idle();
    }

    static int coins(AppServer.User user) {
        return ((Number) user.data.get(MineEndpoints.COINS)).intValue();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // A null source means the screen was started from the application, as an incoming call's
        // screen is.
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    static NertcGuardPreView ring(NertcCallActivity call) {
        // The ringing view is the first child of the pre-call frame.
        return (NertcGuardPreView) call.flPre.getChildAt(0);
    }

    @Test
    public void videoCallFromProfileRingsConnectsChargesPerMinuteAndEndsOnTheEndScreen() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openUserProfile(main, her.userId);
        FriendDetailsActivity profile = next(main, FriendDetailsActivity.class);
        LoginFlow.tap(profile.findViewById(com.quyx.dream.R.id.btn_video_loog));
        NertcCallActivity call = next(profile, NertcCallActivity.class);

        // it rings her, showing her and the cancel button
        NertcGuardPreView ring = ring(call);
        // The ringing view must show her nickname and offer the cancel button.
        assertEquals("小红", ring.tvNick.getText().toString());
        assertEquals(View.VISIBLE, ring.btnHangup.getVisibility());
        // The call record is found by the chat id that the call screen holds in its config.
        AVChatManager.Call cloud = AVChatManager.calls.get(call.callConfig.chatId);
        assertEquals(her.userId, cloud.callee);
        assertEquals(AVChatManager.RINGING, cloud.state);

        // she answers: video, and my first minute is paid at her price
        AVChatManager.answerAs(cloud.chatId, true);
        idle();
        assertTrue(call.flContent.getChildAt(0) instanceof VideoCallSurfaceView);
        assertTrue(AVChatManager.getInstance().remoteRenders.containsKey(her.userId));
        // 120 coins, less the first 50-coin minute paid on answer, leaves 70; one more minute
        // leaves 20.
        assertEquals(70, coins(me));
        minute();
        assertEquals(20, coins(me));

        // the third minute can't be paid: the call ends, on the end screen
        minute();
        // 20 coins cannot cover another 50, so the balance stays at 20 and the call ends. The
        // server logs 2 minutes, and the end screen shows 100 coins spent.
        assertEquals(20, coins(me));
        assertEquals(AVChatManager.ENDED, cloud.state);
        assertEquals("金币不足，通话已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CallEndpoints.of(server).sessions.get(String.valueOf(cloud.chatId)).minutes);
        AvEndCallActivity end = next(call, AvEndCallActivity.class);
        assertEquals("本次通话消耗100金币", ((TextView) end.findViewById(R.id.tv_end_coin)).getText().toString());
        RecyclerView users = end.findViewById(R.id.rv_end_users);
        assertTrue(users.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aCallerWithTooFewCoinsGetsTheServersDialogWhoseButtonOpensTopUp() {
        // 10 coins is below one minute's price.
        me.data.put(MineEndpoints.COINS, 10);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openUserProfile(main, her.userId);
        FriendDetailsActivity profile = next(main, FriendDetailsActivity.class);
        LoginFlow.tap(profile.findViewById(com.quyx.dream.R.id.btn_video_loog));
        NertcCallActivity call = next(profile, NertcCallActivity.class);

        // no ring: the call screen closes, and the dialog shows over the profile instead of a toast
        assertTrue(call.isFinishing() && AVChatManager.calls.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
        ErrorCode207Dialog dialog = null;
        // The call screen has closed, so the dialog is looked for by type among the profile's
        // fragments.
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ErrorCode207Dialog) {
                dialog = (ErrorCode207Dialog) fragment;
            }
        }
        assertEquals("金币不足", dialog.tv_title.getText().toString());
        assertEquals("与TA通话每分钟50金币，充值后再来吧", dialog.tv_content.getText().toString());
        TextView button = (TextView) dialog.ll_option.getChildAt(0);
        assertEquals("去充值", button.getText().toString());

        LoginFlow.tap(button);
        // The expected top-up screen comes from starting the pay route from main; its component
        // must match what the dialog button started from the profile.
        Navigator.openPay(main);
        assertEquals(shadowOf(main).getNextStartedActivity().getComponent(), shadowOf(profile).getNextStartedActivity().getComponent());
        assertTrue(dialog.dismissed);
    }

    @Test
    public void incomingVoiceCallIsAcceptedAndHungUp() {
        // Microphone access is granted before the incoming voice call that is accepted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AVChatData data = AVChatManager.callAs(her.userId, AVChatType.AUDIO);
        // The incoming call starts its screen from the application, hence next with a null source.
        NertcCallActivity call = next(null, NertcCallActivity.class);
        NertcGuardPreView ring = ring(call);
        assertEquals(View.VISIBLE, ring.llIncomeOption.getVisibility());
        assertEquals(getString(R.string.avchat_audio_to_audio_invitation), ring.avchatNotify.getText().toString());

        LoginFlow.tap(ring.receive);
        // Accepting must move the call to established and replace the ring view with the voice
        // view.
        assertEquals(AVChatManager.ESTABLISHED, AVChatManager.calls.get(data.getChatId()).state);
        NertcVoiceView voice = (NertcVoiceView) call.flContent.getChildAt(0);
        assertEquals("小红", voice.tvNickname.getText().toString());

        LoginFlow.tap(voice.findViewById(R.id.btn_endcall));
        // The end-call button must mark the call ended and open the end screen.
        assertEquals(AVChatManager.ENDED, AVChatManager.calls.get(data.getChatId()).state);
        next(call, AvEndCallActivity.class);
    }

    @Test
    public void incomingCallRefused() {
        AVChatData data = AVChatManager.callAs(her.userId, AVChatType.VIDEO);
        NertcCallActivity call = next(null, NertcCallActivity.class);
        LoginFlow.tap(ring(call).refuse);
        // Refusing must mark the call refused and close the screen.
        assertEquals(AVChatManager.REFUSED, AVChatManager.calls.get(data.getChatId()).state);
        assertTrue(call.isFinishing());
    }

    @Test
    public void outgoingCallRefusedByHer() {
        // The call screen is opened directly with the callee and call-type extras, without going
        // through the profile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NertcCallActivity.class)
                .putExtra("account", her.userId).putExtra("callType", "VIDEO");
        NertcCallActivity call = Robolectric.buildActivity(NertcCallActivity.class, intent).setup().get();
        idle();
        AVChatManager.answerAs(call.callConfig.chatId, false);
        idle();
        assertEquals(getString(R.string.avchat_refused), ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
        // She refused, so none of the 120 coins is charged.
        assertEquals(120, coins(me));
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
