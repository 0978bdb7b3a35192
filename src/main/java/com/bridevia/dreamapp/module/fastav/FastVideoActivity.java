/*
 * Runs a one-to-one video call screen that can use either of two media stacks: an older room-based
 * AV chat (callVersion "1.0") or the NERtc SDK (callVersion "2.0"). An outgoing call starts in a
 * preview view and moves through server requests (onRemoteJoin, onFastCallUpdate, startCallFlow,
 * onVideoData) until the peer joins. An incoming call arrives through the intent extras and joins
 * directly. When the peer joins, FastVideoControlView replaces the preview and a presenter timer
 * drives periodic snapshot uploads. Every exit path goes through closeActivity and finish.
 * releaseSession runs only once, and finish either opens the end-call screen or shows it inline.
 */
package com.bridevia.dreamapp.module.fastav;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.mvp.presenter.FastAvPresenter;
import com.bridevia.dreamapp.nim.NimManager;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.view.AvEndCallView;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.rabbit.CallConstant;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastNertcMatchMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;
import com.quaroro.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.InitConfig_Screenshot;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;

import model.AppConfig;
import model.CallRecord;
import model.ReceiveInfo;
import model.UserInfo2;

import stack.ActivityStack;

import util.ImmersiveUtil;
import util.LoginChecker;
import util.ToastUtil;

import live.ui.FastCallView;

import cover.CoverLoadListener;

import call.CallManager;

import data.UserManager;

import image.ImageLoader;

import analytics.Analytics;

/**
 * 语音视频聊天页面
 */
public class FastVideoActivity extends BaseActivity implements BaseFastView.FastViewCallback, FastCallView, FastVideoControlView.ControlCallback {

    /**
     * Container for the NERtc remote view, which onUserJoined adds. onJoinChannel clears it first.
     */
    @BindView(R.id.video_content_ll)
    public LinearLayout video_content_ll;
    @BindView(R.id.iv_cover)
    public ImageView iv_cover;
    @BindView(R.id.fl_end)
    public FrameLayout flEnd;
    @BindView(R.id.fl_content)
    public FrameLayout fl_content;
    /**
     * Used only by the older stack. onJoinChannel sets it to null, so every later video_render
     * branch is skipped once NERtc is in use.
     */
    @BindView(R.id.video_render)
    public FastVideoView video_render;
    public FastNertcView nertcView;
    /**
     * Starts true. initDo sets it false for an incoming call, and startCallFlow recomputes it from
     * the local user's gender value.
     */
    public boolean isCaller = true;
    /**
     * NERtc events for the version 2.0 stack. initNertc registers this object, and each event is
     * mapped onto the same activity state that the older stack's callbacks update.
     */
    public NERtcCallback nertcCallback = new NERtcCallback() {
        @Override
        public void onUserJoined(long userId) {
            //对方第一次加入回调
            String account = String.valueOf(userId);
            // The null check means the setup below runs only for the first remote join. A later
            // rejoin reuses the existing view.
            if (nertcView == null) {
                nertcView = new FastNertcView(getMContext());
                video_content_ll.addView(nertcView);
                callEstablished = true;
                callConfig.startTime = SystemClock.elapsedRealtime() / 1000;
                // The local role comes from comparing the joined uid with the inviter. If they
                // match, the local user is the callee and the peer is the caller, so only that
                // branch opens the server session.
                if (caller != null && account.equals(caller.userid)) {
                    callConfig.calledId = callConfig.mUserInfo.getUserId();
                    callConfig.callId = caller.userid;
                    presenter.requestUserInfo(callConfig.callId);
                    presenter.session(callConfig.callId, callConfig.calledId,
                            String.valueOf(callConfig.chatId), "VIDEO");
                } else {
                    callConfig.calledId = account;
                    callConfig.callId = callConfig.mUserInfo.getUserId();
                    presenter.requestUserInfo(callConfig.calledId);
                }
                nimNotification.init(callConfig.calledId);
                // Subscribes to the peer's high-quality stream before the view binds the two
                // accounts, so the remote picture can render as soon as frames arrive.
                NERtcEx.getInstance().subscribeRemoteVideoStream(userId, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
                nertcView.setup(callConfig.callId, callConfig.calledId, isCaller);
                NimCustomMsgManager.sendStreamStartNotification(callConfig.calledId, callConfig.callId,
                        String.valueOf(callConfig.chatId), "VIDEO");

            }
        }

        @Override
        public void onUserJoined(long l, NERtcUserJoinExtraInfo neRtcUserJoinExtraInfo) {
        }

        @Override
        public void onUserLeave(long userId, int reason) {
            //收到他人退出回调
            closeActivity();
        }

        @Override
        public void onUserLeave(long l, int i, NERtcUserLeaveExtraInfo neRtcUserLeaveExtraInfo) {
        }

        @Override
        public void onUserAudioStart(long userId) {
            //远端自己开启了语音
            NERtcEx.getInstance().subscribeRemoteAudioStream(userId, true);
        }

        @Override
        public void onUserAudioStop(long l) {
            //远端暂停语音
        }

        @Override
        public void onUserVideoStart(long userId, int maxProfile) {
            if (nertcView != null) {
                nertcView.peerVideoOn();
            }
        }

        @Override
        public void onUserVideoStop(long userId) {
            if (nertcView != null) {
                nertcView.peerVideoOff();
            }
        }

        @Override
        public void onDisconnect(int reason) {
            //链接过程中掉线回调
            closeActivity();
        }

        @Override
        public void onClientRoleChange(int i, int i1) {
            //角色切换
        }

        @Override
        public void onJoinChannel(int result, long channelId, long l1, long l2) {
            // A non-zero result means the join failed. The error code is shown and the screen
            // closes without touching the call state.
            if (result != 0) {
                ToastUtil.show("房间加入失败," + "错误码" + result);
                finish();
                return;
            }
            AVChatProfile.getInstance().setAVChatting(true);
            // Clears the older stack's render view and sets video_render to null, so later video
            // callbacks take their NERtc branches.
            video_content_ll.removeAllViews();
            video_render = null;
            NERtcEx.getInstance().enableLocalVideo(true);
            // The NERtc channel id is kept in pendingChatId. A version 2.0 call keeps the invite's
            // chat id until showJoinInfo switches to the channel (the callee verifies both first).
            pendingChatId = channelId;
            if (!"2.0".equals(callVersion)) {
                callConfig.chatId = pendingChatId;
            }
            // The control view may already exist if the older stack's onUserJoined ran first, so
            // it is reused rather than created again.
            if (controlView == null) {
                controlView = new FastVideoControlView(getMContext());
            }
            controlView.setControlCallBack(FastVideoActivity.this);
            controlView.setCallBack(FastVideoActivity.this);
            controlView.setStartInfo(callRecord);
            fl_content.removeAllViews();
            fl_content.addView(controlView);
            presenter.startTimer();
            iv_cover.setVisibility(View.GONE);
            // Tells the control view which stack is running: 2 for NERtc, 1 otherwise.
            controlView.setCall_version("2.0".equals(callVersion) ? 2 : 1);
        }

        @Override
        public void onLeaveChannel(int i) {
            //离开当前链接
        }
    };

    @Override
    public int getContentViewId() {
        // The status bar is set up here because the base class reads this id before any other
        // initialisation hook runs.
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        return R.layout.activity_fast_video;
    }

    /**
     * Intent extra keys. An incoming call passes OTHER_ACCEPTED=true, the room id, the serialized
     * invite under CALLER, and the stack version.
     */
    public interface IntentExtras {
        String OTHER_ACCEPTED = "other_accepted";
        String ACCEPTED_STATE = "accepted_state";
        String ROOM_ID = "room_id";
        String CALLER = "caller";
        String CALL_VERSION = "CALL_VERSION";
    }

    public PreFastVideoView previewView;
    public FastAvPresenter presenter;
    public FastVideoControlView controlView;
    /**
     * Set when the peer joins on either stack. finish reads it to decide between the end-call
     * summary and a plain close.
     */
    public boolean callEstablished = false;

    public String remoteAccount;
    public String roomName;
    public AvCallConfig callConfig;
    /**
     * Server-reported acceptance state, defaulting to "1". closeActivity and release forward it as
     * the second argument of hangUp through releaseSession.
     */
    public String acceptedState = "1";
    public MsgUserInfo caller;
    /**
     * Guards releaseSession so the hang-up and leave-room requests are sent at most once. It also
     * stops activeCallingNotifier from posting after the call ends.
     */
    public boolean finishing = false;
    public AVChatCameraCapturer cameraCapturer;
    public boolean snapshotEnabled = false;
    public InitConfig_Screenshot screenshotConfig;
    /**
     * Incremented on every presenter timer tick. It schedules snapshots and finish copies it into
     * callConfig.callTime.
     */
    public int snapshotCount;
    public boolean useDefaultSnapshot = true;
    public String snapshotKey;
    public String snapshotStartCount;
    public String snapshotEarlyInterval;
    public String snapshotLateInterval;
    public String snapshotMaxCount;
    /**
     * Set by onFastCallUpdate. It gates onRemoteJoin so the call flow starts only after the server
     * has confirmed the join.
     */
    public boolean joinReady;
    public boolean inviteReceived;
    public long pendingChatId = 0;
    /**
     * Set in onPause when a local video view exists, so onResume restores local media only after
     * it was actually muted.
     */
    public boolean resumeNeeded;
    public AvEndCallView avEndCallView;
    public boolean dismissed = false;
    /**
     * "2.0" selects the NERtc stack. Any other value, including null from a missing intent extra,
     * selects the older room stack.
     */
    public String callVersion = "1.0";
    public CallRecord callRecord;
    public NimNotification nimNotification;
    public NERTCVideoCall nertcVideoCall;

    @Override
    public synchronized void notifyCapturerConfigChange() {
    }

    @Override
    public void initDo() {

        // The notification helper and call config must exist before any branch below, because
        // later callbacks use both without null checks.
        nimNotification = new NimNotification(this);
        callConfig = new AvCallConfig();
        nertcVideoCall = NERTCVideoCall.sharedInstance();
        callConfig.mUserInfo = UserManager.getCurrentUser();
        presenter = new FastAvPresenter(this);
        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
        // True when another user placed the call and this screen is answering it.
        final boolean incomingCall = getIntent().getBooleanExtra(IntentExtras.OTHER_ACCEPTED, false);
        roomName = getIntent().getStringExtra(IntentExtras.ROOM_ID);
        acceptedState = getIntent().getStringExtra(IntentExtras.ACCEPTED_STATE);
        if (acceptedState == null) {
            acceptedState = "1";
        }
        if (incomingCall) {
            // 接听方
            CallManager.instance().setCallingFlag(false);
            AVChatProfile.getInstance().setAVChatting(true);
            FastVideoInviteMsg inviteMsg = (FastVideoInviteMsg) getIntent().getSerializableExtra(IntentExtras.CALLER);
            // A missing invite or an expired channel ends the screen immediately, before any room
            // or SDK is joined.
            if (inviteMsg == null || CallManager.instance().isChannelExpired(inviteMsg.channelid)) {
                ToastUtil.show("当前通话已失效");
                finish();
                return;
            }
            isCaller = false;
            inviteReceived = true;
            caller = inviteMsg.caller;
            callVersion = getIntent().getStringExtra(IntentExtras.CALL_VERSION);
            // A channel id that is not numeric leaves chatId at its default value. onVideoData
            // later closes the call when chatId is 0.
            try {
                callConfig.chatId = Long.parseLong(inviteMsg.channelid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (caller != null) {
                ImageLoader.load(caller.avatar, iv_cover, new CoverLoadListener());
                iv_cover.setVisibility(View.VISIBLE);
            }
            // A version 2.0 invite initialises NERtc and waits for the token. Otherwise the screen
            // joins the named room on the older stack and listens for its events.
            if ("2.0".equals(callVersion)) {
                presenter.registerNertcObservers(true);
                initNertc();
            } else {
                presenter.joinRoom(roomName, cameraCapturer, true);
                presenter.registerObservers(true);
            }
        } else {
            // Outgoing path: only the preview is shown. The call itself starts later, when the
            // preview triggers onRemoteJoin.
            previewView = new PreFastVideoView(this);
            previewView.setCallBack(this);
            fl_content.removeAllViews();
            fl_content.addView(previewView);
            // A gender value of 1 loads the quick-text content for the preview. Any other value
            // shows the user's own profile in the preview.
            if (callConfig.mUserInfo.getGender() == 1) {
                presenter.requestFastText();
            } else {
                previewView.showUserInfo(true, callConfig.mUserInfo);
            }
        }
    }

    @Override
    public void initView() {
        dismissKeyguard();
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void switchCamera() {
        cameraCapturer.switchCamera();
    }

    @Override
    public void onLocalVideoChanged(final boolean open) {
        // Sends the toggle to whichever local view the active stack owns. If that stack's view
        // does not exist yet, nothing happens.
        if (!"2.0".equals(callVersion)) {
            if (video_render == null) {
                return;
            }
            if (open) {
                video_render.localVideoOff();
            } else {
                video_render.localVideoOn();
            }
        } else {
            if (nertcView == null) {
                return;
            }
            if (open) {
                nertcView.localVideoOff();
            } else {
                nertcView.localVideoOn();
            }
        }
    }

    @Override
    public void onRemoteJoin(String account) {
        // The account is kept in a field because onFastCallUpdate calls this method again without
        // its own account.
        remoteAccount = account;
        // Until the server confirms the join, the request is sent first. onFastCallUpdate then
        // calls back here with joinReady set, which ends the loop.
        if (!joinReady) {
            presenter.requestFastCall(true, account);
            return;
        }
        // Re-enables the preview's start button before the flow begins.
        if (previewView != null) {
            previewView.setStartButton(true);
        }
        startCallFlow();
    }

    @Override
    public void onVideoLevel(int reason) {
        if (previewView != null) {
            previewView.setStartButton(true);
        }
        // Clearing the flag means a later onVideoData sends a fresh invite instead of treating the
        // call as already invited.
        inviteReceived = false;
        // The reason code only selects which message is shown. Every case then closes the screen.
        switch (reason) {
            case 404:
                ToastUtil.show("对方已挂断 code=" + reason);
                break;
            case 9:
                ToastUtil.show("通话异常，请重启应用 code=" + reason);
                break;
            default:
                ToastUtil.show("通话异常 code=" + reason);
                break;
        }
        closeActivity();
    }

    @Override
    public void onVideoData(AVChatData data) {
        // The room callback supplies the chat id. With null data the id from the invite or an
        // earlier call is kept.
        if (data != null) {
            callConfig.chatId = data.getChatId();
        }
        // A chat id of 0 means no room exists for this call, so the screen closes before any
        // invite or tone.
        if (callConfig.chatId == 0) {
            ToastUtil.show("对方已挂断,房间Id不存在");
            closeActivity();
            return;
        }
        if (isCaller) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_WAITING);
        }
        // Only an outgoing attempt that has not received an invite sends one, carrying the new
        // chat id to the remote account.
        if (!inviteReceived) {
            presenter.sendInvite(String.valueOf(callConfig.chatId), remoteAccount);
        }
        if (previewView != null) {
            previewView.setStartButton(false);
        }
    }

    @Override
    public void showFastInvite(FastVideoInviteMsg inviteMsg, final String version) {
        // Leaves the room this side was waiting in before switching to the inviter's room.
        if (!TextUtils.isEmpty(roomName)) {
            presenter.leaveRoom(roomName);
        }
        inviteReceived = true;
        caller = inviteMsg.caller;
        roomName = inviteMsg.room_name;
        try {
            callConfig.chatId = Long.parseLong(inviteMsg.channelid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        // Joining is delayed by 1000 ms after the connected tone starts. A version 2.0 invite
        // stops the older AV chat first and then brings up NERtc.
        fl_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("2.0".equals(version)) {
                    presenter.stopAvChat();
                    initNertc();
                } else {
                    presenter.joinRoom(roomName, cameraCapturer, true);
                }
            }
        }, 1000);
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean toFilter) {
        // Returning true accepts every frame unchanged.
        return true;
    }

    @Override
    public void onTipMsg(String tip) {
        ToastUtil.show(tip);
    }

    @Override
    public void peerVideoOff() {
        if (video_render != null) {
            video_render.peerVideoOff();
        }
    }

    @Override
    public void peerVideoOn() {
        if (video_render != null) {
            video_render.peerVideoOn();
        }
    }

    @Override
    public void onVideoReset() {
        // Rejoins the same room with the same capturer and disables the start button while the
        // join is pending.
        presenter.joinRoom(roomName, cameraCapturer, true);
        if (previewView != null) {
            previewView.setStartButton(false);
        }
    }

    @Override
    public void onVideoStarted(int code) {
        // Code 101 and code 417 each map to their own string resource. Every other code uses the
        // network-error message, and all cases close the screen.
        if (code == 101) {
            ToastUtil.show(R.string.avchat_timeout);
        } else if (code == 417) {
            ToastUtil.show(R.string.avchat_invalid_channel_id);
        } else {
            ToastUtil.show(R.string.avchat_net_error_then_quit);
        }
        closeActivity();
    }

    @Override
    public void onTipMsg(int errCode) {
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onVideoStalled(int type) {
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        // The older stack reports the saved snapshot as a file path. An empty path means nothing
        // was captured, so nothing is uploaded.
        if (TextUtils.isEmpty(file)) {
            return;
        }
        presenter.stream(snapshotKey, file, String.valueOf(callConfig.chatId));
    }

    @Override
    public void onUserJoined(String calledId) {
        // Ignores empty ids, a missing config, and the local user's own join, so only the peer's
        // arrival starts the call.
        if (TextUtils.isEmpty(calledId) || callConfig == null || callConfig.mUserInfo == null
                || calledId.equals(callConfig.mUserInfo.getUserId())) {
            return;
        }
        AVChatProfile.getInstance().setAVChatting(true);
        if (isCaller) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        }
        callEstablished = true;
        callConfig.startTime = SystemClock.elapsedRealtime() / 1000;
        if (controlView == null) {
            controlView = new FastVideoControlView(this);
        }
        controlView.setControlCallBack(this);
        controlView.setCallBack(this);
        controlView.setStartInfo(callRecord);
        fl_content.removeAllViews();
        fl_content.addView(controlView);
        presenter.startTimer();
        iv_cover.setVisibility(View.GONE);
        // Same role rule as the NERtc onUserJoined: a match with the inviter makes the local user
        // the callee, and only then is the server session opened.
        if (caller != null && calledId.equals(caller.userid)) {
            callConfig.calledId = callConfig.mUserInfo.getUserId();
            callConfig.callId = caller.userid;
            presenter.requestUserInfo(callConfig.callId);
            presenter.session(callConfig.callId, callConfig.calledId,
                    String.valueOf(callConfig.chatId), "VIDEO");
        } else {
            callConfig.calledId = calledId;
            callConfig.callId = callConfig.mUserInfo.getUserId();
            presenter.requestUserInfo(callConfig.calledId);
        }
        nimNotification.init(callConfig.calledId);
        if (video_render != null) {
            video_render.setupPreviews(callConfig.callId, callConfig.calledId, isCaller);
        }
        NimCustomMsgManager.sendStreamStartNotification(callConfig.calledId, callConfig.callId,
                String.valueOf(callConfig.chatId), "VIDEO");
    }

    @Override
    public void onUserLeave(String account, int event) {
        ToastUtil.show("对方已挂断");
        closeActivity();
    }

    public final void releaseSession(String account) {
        // Later calls are no-ops. closeActivity and release both call this method, and release
        // runs again from finish after closeActivity has already called it.
        if (finishing) {
            return;
        }
        if (presenter != null) {
            presenter.hangUp(String.valueOf(callConfig.chatId), account);
            presenter.leaveRoom(roomName);
        }
        finishing = true;
    }

    @Override
    public void onNewNotification(BaseCustomMsg message) {
        // Notifications are dropped once the call is ending, so a late message cannot reopen or
        // re-close the screen.
        if (finishing || isFinishing()) {
            return;
        }
        if ("video_joinroom_invite".equals(message.cmd)) {
            FastVideoInviteMsg msg = (FastVideoInviteMsg) message;
            if (TextUtils.isEmpty(msg.channelid)) {
                return;
            }
            // A valid-invite message is answered with "1" only when no invite has been taken yet.
            // Any other invite type that names the current chat id means the peer ended the call.
            if ("video_supei_valid".equals(msg.type)) {
                if (!inviteReceived) {
                    presenter.replyInvite(msg, "1");
                }
            } else if (msg.channelid.equals(String.valueOf(callConfig.chatId))) {
                ToastUtil.show("对方已挂断");
                closeActivity();
                return;
            }
        }
        if ("supei_audio_edition".equals(message.cmd)) {
            FastNertcMatchMsg msg = (FastNertcMatchMsg) message;
            // A match message for version 2.0 moves this side from the older stack to NERtc. The
            // room is left first, and the switch happens only when a room name is known.
            if ("2.0".equals(msg.audio_edition)) {
                presenter.stopAvChat();
                if (roomName != null) {
                    presenter.leaveRoom(roomName);
                    initNertc();
                }
            }
        }
        // Every notification that did not close the screen is also passed to the control view.
        if (controlView != null) {
            controlView.onNewNotification(message);
        }
    }

    @Override
    public void onRemoteLeave(String state) {
        acceptedState = state;
    }

    @Override
    public void closeActivity() {
        // Hangs up before finishing, so finish can choose the end-call flow with the session
        // already released.
        releaseSession(acceptedState);
        finish();
    }

    /**
     * Tears down the views, sound, calling flag and presenter. finish calls it on every path that
     * does not end in the exception handler.
     */
    public final void release() {
        releaseSession(acceptedState);
        if (video_render != null) {
            video_render.release();
        }
        if (nertcView != null) {
            nertcView.release();
        }
        if (controlView != null) {
            controlView.release();
        }
        AVChatProfile.getInstance().setAVChatting(false);
        AVChatSoundPlayer.instance().stop();
        // Restores the global calling flag that initDo cleared for an incoming call.
        CallManager.instance().setCallingFlag(true);
        if (presenter != null) {
            presenter.registerObservers(false);
            presenter.detachView();
        }
    }

    @OnClick({R.id.btn_endcall, R.id.v_root})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_endcall:
                closeActivity();
                break;
            // A tap on the root view only hides the control view's keyboard.
            case R.id.v_root:
                if (controlView != null) {
                    controlView.hideInputMethod();
                }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mutes local media on whichever stack has a view and records that onResume must restore
        // it.
        if (video_render != null) {
            video_render.muteLocalMedia();
            resumeNeeded = true;
        }
        if (nertcView != null) {
            nertcView.muteLocalMedia();
            resumeNeeded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().setPage("av_team", null);
        // Removes the ongoing-call notification while the screen is visible. onStop posts it
        // again.
        cancelCallingNotifier();
        if (controlView != null) {
            controlView.onActivityResume();
        }
        if (null != video_render && resumeNeeded) {
            video_render.restoreLocalMedia();
        }
        if (nertcView != null && resumeNeeded) {
            nertcView.unmuteLocalMedia();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Analytics.getInstance().setPage("none", null);
        // Posts the ongoing-call notification when the screen is no longer visible, unless the
        // call is already ending.
        activeCallingNotifier();
    }

    @Override
    public void onDestroy() {
        if (avEndCallView != null) {
            avEndCallView.destroyView();
            avEndCallView = null;
        }
        // Resets the static flag that finish sets while the inline end-call view is shown, so the
        // next call screen takes the normal finish path.
        CallConstant.destroyFlag = false;
        super.onDestroy();
    }

    public final void dismissKeyguard() {
        // Lets the call screen appear over the lock screen, turn the display on and keep it on
        // during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    public final void cancelCallingNotifier() {
        if (nimNotification != null) {
            nimNotification.activeCallingNotification(false, null);
        }
    }

    public final void activeCallingNotifier() {
        if (nimNotification != null && !finishing) {
            nimNotification.activeCallingNotification(true, null);
        }
    }

    @Override
    public void onAccountSwitch(String newAccount) {
        // Asks for confirmation before ending the call. Cancel keeps the call running.
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定退出吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                FastVideoActivity.this.closeActivity();
            }
        }).show();
    }

    @Override
    public void showJoinInfo(JoinInfo joinInfo){
        // Only the version 2.0 stack switches ids. The callee first sends both the invite's chat
        // id and the NERtc channel id for verification, and then both roles adopt the channel id.
        if(presenter != null && "2.0".equals(callVersion)){
            if (!isCaller) {
                presenter.sessionVerify(null, null, String.valueOf(callConfig.chatId),"VIDEO",String.valueOf(pendingChatId));
            }
            callConfig.chatId = pendingChatId;
        }
    }

    @Override
    public void onDisconnectServer(int code) {
        ToastUtil.show("通话已结束");
        closeActivity();
    }


    @Override
    public void onFastCallStart() {
        // A new request resets the join gate and acceptance state, so onRemoteJoin goes back to
        // asking the server first.
        joinReady = false;
        acceptedState = "1";
        if (previewView != null) {
            previewView.setStartButton(true);
        }
    }

    @Override
    public void onRequestFailed(int code) {
        if (previewView != null) {
            previewView.setStartButton(true);
        }
    }

    @Override
    public void onFastCallEnd() {
        if (previewView != null) {
            previewView.setStartButton(true);
        }
    }

    @Override
    public void showFastRecord(CallRecord record) {
        // Kept for the control view, which shows it through setStartInfo once the peer joins.
        callRecord = record;
        if (previewView != null) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_WAITING);
            previewView.setStartButton(false);
        }
    }

    @Override
    public void onFastCallUpdate(ReceiveInfo receive, boolean join) {
        if (receive == null) {
            return;
        }
        // The room name and acceptance state come from the server reply. With join true,
        // onRemoteJoin runs again and now passes its joinReady check.
        roomName = receive.roomName;
        acceptedState = receive.acceptedState;
        joinReady = join;
        if (join) {
            onRemoteJoin(remoteAccount);
        }
    }

    @Override
    public void showFastCallError(String channel) {
        // Without a room name there is no channel to join, so the screen closes with an error.
        if (roomName == null) {
            closeActivity();
            ToastUtil.show("音视频加入失败,错误码405!");
            return;
        }
        // Asks for the capture permissions first. On success it joins the NERtc channel named by
        // roomName, passing the received string as the first argument and the local user id parsed
        // as the uid.
        LoginChecker.requestPermissions((Activity) getMContext(), new LoginChecker.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                NERtcEx.getInstance().joinChannel(channel, roomName, Long.parseLong(callConfig.mUserInfo.getUserId()));
            }

            @Override
            public void onRequestFail(String permission) {
                ToastUtil.show(String.format("请同意%s，用于采集音视频数据进行视频通话", permission));
            }
        });
    }

    @Override
    public void showFastText(FastTextBean textBean) {
        if(previewView!=null){
            previewView.setFastText(callConfig.mUserInfo,textBean);
        }
    }

    @Override
    public void onFastCallRetry() {
        closeActivity();
        ToastUtil.show("音视频加入失败,错误码403!");
    }

    @Override
    public void showFastSession(UserInfo2 otherUserInfo) {
        callConfig.otherUserInfo = otherUserInfo;
        // Picks the cover for the large view. Example: on the caller side with peer info present,
        // the peer's avatar is used. On the callee side, or when peer info is null, the local
        // user's avatar is used.
        String endCallCover = "";
        if (isCaller && otherUserInfo != null) {
            endCallCover = otherUserInfo.getAvatar();
        } else if (callConfig.mUserInfo != null) {
            endCallCover = callConfig.mUserInfo.getAvatar();
        }
        if (video_render != null) {
            video_render.setLargeCover(endCallCover);
        }
        if(nertcView != null){
            nertcView.setLargeCover(endCallCover);
        }
        if(otherUserInfo != null){
            controlView.setOtherUserInfo(otherUserInfo,callConfig.calledId);
        }
    }

    @Override
    public void showFastStatus(AppConfig appConfig) {
        if (appConfig != null) {
            // Stores the snapshot schedule that onRequestForAvTimer reads on each tick.
            screenshotConfig = appConfig.getInitConfig().getScreenshot();
            snapshotEnabled = true;
            useDefaultSnapshot = false;
        }
    }

    @Override
    public void onRequestForAvTimer() {
        // The tick count rises even when snapshots are turned off, because finish reports it as
        // the call time.
        snapshotCount++;
        if (screenshotConfig != null) {
            // Any status other than "1" turns snapshots off for this tick. The fields are copied
            // again on every tick, so a config change takes effect at the next tick.
            if (!"1".equals(screenshotConfig.getStatus())) {
                return;
            }
            snapshotKey = screenshotConfig.getKey();
            snapshotStartCount = screenshotConfig.getStartCount();
            snapshotEarlyInterval = screenshotConfig.getEarlyInterval();
            snapshotLateInterval = screenshotConfig.getLateInterval();
            snapshotMaxCount = screenshotConfig.getMaxCount();
        }
        if (TextUtils.isEmpty(snapshotKey)) {
            return;
        }
        final int snapshotStartCount = Integer.parseInt(FastVideoActivity.this.snapshotStartCount);
        final int snapshotMaxCount = Integer.parseInt(FastVideoActivity.this.snapshotMaxCount);
        // Example with start count 10, early interval 3, late interval 5 and max count 20:
        // snapshots are taken on ticks 1, 3, 6, 9 and 15. Tick 20 and every later tick return
        // here.
        if (snapshotCount >= snapshotMaxCount) {
            return;
        }
        // The first tick always captures. NERtc captures the local stream. The older stack
        // captures the local account, and its file arrives in onTakeSnapshotResult.
        if (snapshotCount == 1) {
            if ("2.0".equals(callVersion)) {
                captureLocalSnapshot();
            } else {
                AVChatManager.getInstance().takeSnapshot(callConfig.mUserInfo.getUserId());
            }
        } else if (snapshotCount <= snapshotStartCount) {
            // Up to the start count, capture on multiples of the early interval. An interval of 0
            // or less skips capture in this phase.
            if (Integer.parseInt(snapshotEarlyInterval) > 0 && snapshotCount % Integer.parseInt(snapshotEarlyInterval) == 0) {
                if ("2.0".equals(callVersion)) {
                    captureLocalSnapshot();
                } else {
                    AVChatManager.getInstance().takeSnapshot(callConfig.mUserInfo.getUserId());
                }
            }
        } else if (Integer.parseInt(snapshotLateInterval) > 0 && snapshotCount % Integer.parseInt(snapshotLateInterval) == 0) {
            if ("2.0".equals(callVersion)) {
                captureLocalSnapshot();
            } else {
                AVChatManager.getInstance().takeSnapshot(callConfig.mUserInfo.getUserId());
            }
        }
    }

    /**
     * 主叫开始匹配，被叫发送邀请并处理已收到的有效邀请
     */
    public void startCallFlow() {
        // Gender value 1 makes the local user the caller, who starts matching in the room. The
        // other side sends its invite and accepts any valid invite already held by CallManager.
        isCaller = callConfig.mUserInfo.getGender() == 1;
        if (isCaller) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_WAITING);
            presenter.startMatch(roomName);
        } else {
            presenter.sendInvite(String.valueOf(callConfig.chatId), remoteAccount);
            FastVideoInviteMsg msg = CallManager.instance().getInviteMsg();
            if (msg != null && "video_supei_valid".equals(msg.type)) {
                presenter.replyInvite(msg, "1");
            }
        }
        // Room observers are registered on both paths, so the room events that follow reach this
        // screen.
        presenter.registerObservers(true);
    }

    public final void initNertc() {
        if (isCaller) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        }
        try {
            // The NERtc app key is read from the manifest meta-data. A missing ApplicationInfo is
            // turned into an exception so that every failure uses the same close path.
            ApplicationInfo info = getMContext().getPackageManager().getApplicationInfo(getMContext().getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                // Pauses the older AV chat before initialising NERtc, and marks the call as
                // version 2.0 so that finish later releases NERtc and resumes the older AV chat.
                NimManager.pauseAvChat();
                callVersion = "2.0";
                NERtcOption option = new NERtcOption();
                option.logLevel = 1;
                NERtcEx.getInstance().init(getApplicationContext(), info.metaData.getString("com.netease.nim.appKey"), nertcCallback, option);
                // The token request starts the NERtc join. Its reply comes back through the
                // presenter, which calls showFastCallError.
                presenter.requestNertcToken(callConfig.mUserInfo.getUserId());
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            ToastUtil.show("SDK初始化失败");
            closeActivity();
        }
    }

    public final void captureLocalSnapshot() {
        NERtcEx.getInstance().takeLocalSnapshot(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, new NERtcTakeSnapshotCallback() {
            @Override
            public void onTakeSnapshotResult(int code, Bitmap bitmap) {
                // The callback can arrive after the screen has been torn down. A null bitmap means
                // no upload.
                if (presenter == null) {
                    return;
                }
                if(bitmap != null){
                    presenter.stream(snapshotKey, bitmap, String.valueOf(callConfig.chatId));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press ends the call through the same path as the end-call button.
        closeActivity();
    }

    @Override
    public void finish() {
        try {
            // While the inline end-call view is showing, the static flag is set, and a repeated
            // finish just closes the activity.
            if (!CallConstant.destroyFlag) {
                // NERtc leaves and is released before the end screen, and the older AV chat it
                // paused is resumed.
                if ("2.0".equals(callVersion)) {
                    NERtcEx.getInstance().leaveChannel();
                    NERtcEx.getInstance().release();
                    NimManager.resumeAvChat(getMContext());
                }
                // Only a call that reached the peer gets an end-call summary. The tick count is
                // stored as the call time.
                if (callEstablished) {
                    callConfig.callTime = snapshotCount;
                    // Without a charge screen on the stack, the summary opens as a separate
                    // activity. Otherwise it is shown inside this screen, and its callback
                    // finishes the activity later.
                    if (!ActivityStack.getInstance().hasActivity(ChargeCoinActivity.class)) {
                        AvEndCallActivity.start(this, callConfig);
                        release();
                        super.finish();
                    } else {
                        flEnd.removeAllViews();
                        avEndCallView = new AvEndCallView(getMContext());
                        avEndCallView.initData(callConfig);
                        avEndCallView.setActionListener(new AvEndCallView.ActionListener() {
                            @Override
                            public void endCallBack() {
                                FastVideoActivity.super.finish();
                            }
                        });
                        flEnd.addView(avEndCallView);
                        flEnd.setVisibility(View.VISIBLE);
                        CallConstant.destroyFlag = true;
                        release();
                    }
                } else {
                    release();
                    super.finish();
                }
            } else {
                super.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.finish();
        }
    }
}
