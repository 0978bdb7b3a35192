/*
 * Tests the fast video match screen end to end under Robolectric. The device's user is signed in
 * on the AppServer and on the IM service. The test acts as the second user through FastEndpoints,
 * NimCloud.sendAs and NERtcEx.joinAs or leaveAs. connect() walks the whole path once: home tab
 * button, preview, pool entry, server match, IM invite and channel join. The tests that follow it
 * only check hang-up or the far side leaving. Two other tests cover a stale invite and the
 * reversed roles. What the other user receives over IM and hears over RTC is collected in two
 * lists that the assertions read. signIn resets every static engine and manager, so it must run
 * before connect.
 */
package com.bridevia.dreamapp.module.fastav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.home.HomeFragment;
import com.bridevia.dreamapp.module.login.LoginFlow;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.uikit.rabbit.CallConstant;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastNertcMatchMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.NimCloud;
import com.quyx.dream.R;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import appserver.AppServer;
import appserver.FastEndpoints;
import call.CallManager;
import data.UserManager;
import session.AppSession;

/**
 * Fast match from the home tab: this device's user (gender 1) waits in the pool; the test plays the
 * other user, who takes the match on the server, invites over IM and joins the RTC channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FastVideoActivityTest {

    /**
     * Started once for the class; the pool, matches, sessions and snapshots that the assertions
     * inspect are read through the FastEndpoints attached to it.
     */
    static AppServer server;
    static FastEndpoints fast;
    AppServer.User man;
    AppServer.User woman;
    /**
     * Custom messages delivered to the other user, in arrival order; connect reads index 0 as the
     * reply to the invite.
     */
    final List<BaseCustomMsg> otherMessages = new ArrayList<>();
    /**
     * Plain strings such as "userJoined 12" or "videoOff 12", built only by the callback below, so
     * the assertions can check them with contains.
     */
    final List<String> otherEvents = new ArrayList<>();
    /**
     * The channel and chat ids come from the server's match and are kept for the tests that run
     * after connect.
     */
    String room;
    String chatId;

    /** What the other user's phone hears of the RTC channel. */
    final NERtcCallback other = new NERtcCallback() {
        // Only joins, leaves and video start or stop are recorded; the other callbacks are
        // required by the interface and do nothing.
        public void onJoinChannel(int result, long channelId, long elapsed, long uid) { otherEvents.add("joined"); }
        public void onLeaveChannel(int result) { }
        public void onUserJoined(long uid) { otherEvents.add("userJoined " + uid); }
        public void onUserJoined(long uid, NERtcUserJoinExtraInfo info) { }
        public void onUserLeave(long uid, int reason) { otherEvents.add("userLeft " + uid); }
        public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo info) { }
        public void onUserAudioStart(long uid) { }
        public void onUserAudioStop(long uid) { }
        public void onUserVideoStart(long uid, int maxProfile) { otherEvents.add("video " + uid); }
        public void onUserVideoStop(long uid) { otherEvents.add("videoOff " + uid); }
        public void onDisconnect(int reason) { }
        public void onClientRoleChange(int oldRole, int newRole) { }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
        fast = FastEndpoints.of(server);
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        // Cleared after the server stops, so a later test class starts with no signed-in user.
        UserManager.currentUser = null;
    }

    @Before
    public void signIn() {
        // Each of these keeps static state, so all are reset before the accounts are made;
        // otherwise a leftover invite or destroy flag could carry an earlier call into this one.
        LoginFlow.reset();
        NimCloud.reset();
        NERtcEx.reset();
        CallConstant.destroyFlag = false;
        CallManager.instance().inviteMsg = null;
        man = LoginFlow.account(server, "1360000" + server.nextUserId, "secret");
        woman = LoginFlow.account(server, "1360000" + server.nextUserId, "secret");
        woman.nickname = "小美";
        woman.data.put("gender", 2);
        LoginFlow.signIn(man);
        // Gender 1 is set on the cached user after sign-in, which puts this device on the waiting
        // side; the reversed-role test sets 2 for the inviting side.
        UserManager.getCurrentUser().gender = 1;
        // This user logs in on the IM service, and her listener is registered in NimCloud.clients.
        // Messages sent to her land in otherMessages, and sendAs delivers hers to this device.
        NIMClient.getService(AuthService.class).login(new LoginInfo(man.userId, man.token));
        NimCloud.clients.put(woman.userId, message -> otherMessages.add((BaseCustomMsg) message.getAttachment()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Five passes let tasks that one run posts back onto the main looper finish as well; a single
     * idle would leave those second-round tasks queued.
     */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Moves the main looper's clock one second at a time and drains the queue after each step, so
     * delayed tasks run in time order; seconds(3) fires everything due within the next three
     * seconds.
     */
    static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idle();
        }
    }

    /** From the home tab's 速配 button to a connected call with the other user. */
    FastVideoActivity connect() throws Exception {
        // The session is loaded, and whatever it posts is drained, before MainActivity is built.
        AppSession.getInstance().load();
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The cast assumes the home fragment is the first tab; it fails if the tab order changes.
        HomeFragment home = (HomeFragment) main.tabs.get(0);
        LoginFlow.tap(home.getView().findViewById(R.id.btn_supei));
        FastVideoActivity screen = (FastVideoActivity) LoginFlow.follow(main);
        idle();

        // the preview: the match texts, then the start button puts this user in the pool
        assertEquals("视频速配", screen.previewView.tvTitle.getText().toString());
        LoginFlow.tap(screen.previewView.btnStart);
        idle();
        // While waiting, start is disabled and the waiting ringtone plays.
        assertFalse(screen.previewView.btnStart.isEnabled());
        assertEquals(AVChatSoundPlayer.RingerTypeEnum.FAST_WAITING, AVChatSoundPlayer.instance().playing);
        assertTrue(fast.pool.containsKey(man.userId));

        // the other user takes the match on the server and invites this one over IM
        fast.start(woman);
        // With null, invite returns the match as strings: room_name for the RTC channel, channelid
        // for the chat and the session, and type. They are copied into the invite the way the
        // other app would send it.
        Map<String, String> match = fast.invite(woman, null);
        room = match.get("room_name");
        FastVideoInviteMsg invite = new FastVideoInviteMsg();
        chatId = match.get("channelid");
        invite.channelid = chatId;
        invite.room_name = room;
        invite.type = match.get("type");
        invite.caller = new MsgUserInfo();
        invite.caller.userid = woman.userId;
        NimCloud.sendAs(woman.userId, signal(man.userId, invite));
        idle();
        // accepted: she is told to join with NERTC; a second later this side joins her room
        assertEquals("accepted", fast.matches.get(invite.channelid).state);
        // Her first message is the reply to the invite, carrying audio edition 2.0.
        assertEquals("2.0", ((FastNertcMatchMsg) otherMessages.get(0)).audio_edition);
        // This side joins after a delay, so the clock moves one second before the members are
        // checked; member ids are the user ids parsed as longs.
        seconds(1);
        assertTrue(NERtcEx.members(room).contains(Long.parseLong(man.userId)));
        // Until she joins, the control view is the first child of the content frame.
        assertSame(screen.controlView, screen.fl_content.getChildAt(0));

        // Her join makes the callback above record both this user's presence and his video start,
        // and it makes the screen create its video view.
        NERtcEx.joinAs(room, Long.parseLong(woman.userId), other);
        idle();
        assertTrue(otherEvents.contains("userJoined " + man.userId));
        assertTrue(otherEvents.contains("video " + man.userId));
        assertNotNull(screen.nertcView);
        assertEquals("小美", screen.controlView.tvNickname.getText().toString());
        // the session opens under the invite's chat id
        FastEndpoints.Session session = fast.sessions.get(chatId);
        assertEquals(woman.userId, session.callId);
        assertEquals(man.userId, session.calledId);
        return screen;
    }

    /** A call signal as the other side's app sends it (NimCustomMsgManager): heard, not kept. */
    static IMMessage signal(String to, BaseCustomMsg msg) {
        // With unread counting and persistence off, the message reaches the listener but is not
        // stored in the chat history; the hang-up test checks that at its end.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePersist = false;
        return MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, null, msg, config);
    }

    @Test
    public void matchConnectsSwitchesViewsUploadsSnapshotsAndHangsUp() throws Exception {
        FastVideoActivity screen = connect();
        FastNertcView views = screen.nertcView;
        NERtcEx engine = NERtcEx.getInstance();

        // her video in the small view, this side's in the large one; a tap switches them, a tap on
        // the small view switches them back
        assertSame(views.largeSizePreviewLayout, engine.localCanvas.getParent());
        // A tap on the touch layout swaps the canvases between the two preview layouts. The small
        // view gets a raw down and up pair instead of performClick, so its own touch handling is
        // what runs.
        LoginFlow.tap(views.touchLayout);
        assertSame(views.smallSizePreviewLayout, engine.localCanvas.getParent());
        assertSame(views.largeSizePreviewLayout, engine.remoteCanvases.get(Long.parseLong(woman.userId)).getParent());
        long now = SystemClock.uptimeMillis();
        // Both events share the same time and the point (5, 5) inside the small view, which
        // together form one tap.
        views.smallSizePreviewFrameLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        views.smallSizePreviewFrameLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(views.largeSizePreviewLayout, engine.localCanvas.getParent());
        assertSame(views.smallSizePreviewLayout, engine.remoteCanvases.get(Long.parseLong(woman.userId)).getParent());

        // the server's schedule: a snapshot on the first second, then every 3 s
        seconds(3);
        // Counted after the second already advanced in connect plus these three; the first
        // snapshot carries the key supei_check.
        assertEquals(2, fast.snapshots.size());
        assertEquals("supei_check", fast.snapshots.get(0).key);

        // the panel turns the camera off: she sees the video stop
        LoginFlow.tap(screen.controlView.btnCamera);
        // The camera button stops this side's video, and she receives videoOff for this user.
        assertTrue(otherEvents.contains("videoOff " + man.userId));

        // hang up: she hears this side leave, the server ends the call, the end screen opens
        LoginFlow.tap(screen.findViewById(R.id.btn_endcall));
        // After hang-up the server's session names this user in endedBy. The screen finishes, the
        // end-call screen is the next one started, and no ringtone is left playing.
        assertTrue(otherEvents.contains("userLeft " + man.userId));
        assertEquals(man.userId, fast.sessions.get(chatId).endedBy);
        assertTrue(screen.isFinishing());
        assertEquals("com.netease.nim.rabbit.AvEndCallActivity", LoginFlow.nextScreen(screen));
        assertEquals(null, AVChatSoundPlayer.instance().playing);
        // the call's signals were heard, not kept: the chat with her is empty
        assertNull(NIMClient.getService(MsgService.class).messages.get(woman.userId));
    }

    @Test
    public void otherSideHangsUp() throws Exception {
        FastVideoActivity screen = connect();
        // Her leaving ends the call from this side. endedBy still names this user, the one whose
        // device closed the session, and no member is left in the channel.
        NERtcEx.leaveAs(room, Long.parseLong(woman.userId));
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(man.userId, fast.sessions.get(chatId).endedBy);
        assertTrue(NERtcEx.members(room).isEmpty());
        assertEquals("com.netease.nim.rabbit.AvEndCallActivity", LoginFlow.nextScreen(screen));
    }

    @Test
    public void inviteOfAnEndedCallIsRefused() {
        FastVideoInviteMsg invite = new FastVideoInviteMsg();
        invite.channelid = "700999";
        // The channel is ended in CallManager before the screen opens, so an intent carrying
        // OTHER_ACCEPTED and this invite as CALLER makes the screen toast and finish.
        CallManager.instance().endChannel("700999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastVideoActivity.class)
                .putExtra(FastVideoActivity.IntentExtras.OTHER_ACCEPTED, true)
                .putExtra(FastVideoActivity.IntentExtras.CALLER, invite);
        FastVideoActivity screen = LoginFlow.open(FastVideoActivity.class, intent);
        assertEquals("当前通话已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOtherRoleInvitesAWaitingUser() throws Exception {
        // this device's user (gender 2) invites; the test plays the user waiting in the pool
        LoginFlow.signIn(woman);
        // Signing in as her replaces the session made in signIn; gender 2 puts this device on the
        // inviting side.
        UserManager.getCurrentUser().gender = 2;
        NIMClient.getService(AuthService.class).login(new LoginInfo(woman.userId, woman.token));
        // Her listener is removed because she is now this device, and his listener collects what
        // she sends.
        NimCloud.clients.remove(woman.userId);
        List<BaseCustomMsg> hisMessages = new ArrayList<>();
        NimCloud.clients.put(man.userId, message -> hisMessages.add((BaseCustomMsg) message.getAttachment()));
        // He enters the pool directly with the value fast.start returns, without a device of his
        // own.
        fast.pool.put(man.userId, fast.start(man));

        FastVideoActivity screen = LoginFlow.open(FastVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FastVideoActivity.class));
        LoginFlow.tap(screen.previewView.btnStart);
        idle();
        // Start takes him out of the pool and sends him an invite that names her as caller.
        FastVideoInviteMsg invite = (FastVideoInviteMsg) hisMessages.get(0);
        assertEquals(woman.userId, invite.caller.userid);
        assertFalse(fast.pool.containsKey(man.userId));

        // he accepts: the server marks the match, he tells her to join with NERTC and joins her room
        fast.accept(man, invite.channelid, "1");
        FastNertcMatchMsg reply = new FastNertcMatchMsg();
        reply.audio_edition = "2.0";
        NimCloud.sendAs(man.userId, signal(woman.userId, reply));
        idle();
        assertTrue(NERtcEx.members(invite.room_name).contains(Long.parseLong(woman.userId)));
        NERtcEx.joinAs(invite.room_name, Long.parseLong(man.userId), other);
        idle();
        assertNotNull(screen.nertcView);
        assertTrue(otherEvents.contains("userJoined " + woman.userId));

        // Her hang-up is heard by his callback as userLeft for her id, and her screen finishes.
        LoginFlow.tap(screen.findViewById(R.id.btn_endcall));
        assertTrue(otherEvents.contains("userLeft " + woman.userId));
        assertTrue(screen.isFinishing());
    }
}
