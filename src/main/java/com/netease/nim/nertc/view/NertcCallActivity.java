/*
 * Runs one audio or video call from ringing to the end page. initView reads the extras into the
 * shared callConfig, registers the ack and hang-up observers and shows the ringing view. initDo
 * loads the other user's data, and then the caller dials. The call connects either through the
 * callee's accept or through the caller receiving an agree ack; either way the call panel is
 * swapped in, and for the caller only, per-minute charging starts. Every exit passes through
 * close, which the closed flag lets run once, and endCall opens the end page only if the call had
 * connected.
 */
package com.netease.nim.nertc.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.netease.nim.rabbit.view.VideoCallSurfaceView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.pingan.baselibs.base.BaseActivity;

import java.util.Map;

import callback.ResultCallback;
import data.CallApi;
import util.ToastUtil;

/**
 * 一对一音视频通话：振铃（NertcGuardPreView），接通后语音面板（NertcVoiceView）或视频画面
 * （VideoCallSurfaceView），主叫按分钟付费，挂断后进入结束页。
 * Extras: "account" the other side, "callType" an AVChatType name, "chatId" set for an incoming call.
 */
public class NertcCallActivity extends BaseActivity implements AvPreCallback, NertcVoiceView.Callback {

    /** One minute of the call is paid at a time. */
    public static final long CHARGE_PERIOD = 60 * 1000;

    public FrameLayout flPre;
    public FrameLayout flContent;
    public FrameLayout flEnd;
    public RelativeLayout rl_countdown_tips;
    public TextView tvCountdownTips;
    public TextView tvCountdown;
    public ImageView ivCharge;

    /**
     * Shared call state, handed to the ringing view, the call panel and the end page; a chatId of
     * 0 means the call has no SDK id yet.
     */
    public final AvCallConfig callConfig = new AvCallConfig();
    private String account;
    private NertcGuardPreView preView;
    private NertcVoiceView voiceView;
    private VideoCallSurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once by close. Late network answers and repeated end events check it and then do
     * nothing.
     */
    private boolean closed;

    /**
     * Pays for one minute and, only when that payment succeeds, schedules the next one
     * CHARGE_PERIOD later, so payments chain one at a time. A failed payment shows its message and
     * hangs up. For example, connecting at 0 s pays at once, and each later payment comes about 60
     * s after the previous answer.
     */
    private final Runnable chargeRunnable = new Runnable() {
        @Override
        public void run() {
            CallApi.charge(callConfig.chatId, account, callConfig.callType).subscribe(new ResultCallback<Map<String, Object>>() {
                @Override
                public void onSuccess(Map<String, Object> data) {
                    handler.postDelayed(chargeRunnable, CHARGE_PERIOD);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(msg);
                    hangUp();
                }
            });
        }
    };

    private final Observer<AVChatCalleeAckEvent> ackObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent event) {
            // Events for other calls are ignored. For the caller, chatId is set only once call2
            // succeeds, so an ack that arrives earlier is dropped as well.
            if (event.getChatId() != callConfig.chatId) {
                return;
            }
            if (event.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                onConnected();
            } else {
                ToastUtil.show(R.string.avchat_refused);
                close();
            }
        }
    };

    private final Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            // The other side hung up this call; endCall shows the end page only if the call had
            // connected.
            if (event.getChatId() == callConfig.chatId) {
                ToastUtil.show(R.string.avchat_hangup);
                endCall();
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_nertc_call;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        account = getIntent().getStringExtra("account");
        // valueOf throws when the extra is missing or names no AVChatType.
        callConfig.callType = AVChatType.valueOf(getIntent().getStringExtra("callType")).getValue();
        callConfig.chatId = getIntent().getLongExtra("chatId", 0);
        // An incoming call arrives with its chat id; an outgoing one starts at 0 and gets its id
        // in ring().
        callConfig.isIncomingCall = callConfig.chatId != 0;
        // callId is the caller and calledId the callee: for an incoming call the other account
        // called this user, otherwise the reverse.
        callConfig.callId = callConfig.isIncomingCall ? account : DemoCache.getAccount();
        callConfig.calledId = callConfig.isIncomingCall ? DemoCache.getAccount() : account;
        callConfig.isNotVideo = callConfig.callType == AVChatType.AUDIO.getValue();
        // This start time is provisional; onConnected resets it.
        callConfig.startTime = System.currentTimeMillis();
        // Both observers are removed again in onDestroy.
        AVChatManager.getInstance().observeCalleeAckNotification(ackObserver, true);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
        preView = new NertcGuardPreView(this);
        preView.setCallback(this);
        flPre.addView(preView);
    }

    @Override
    public void initDo() {
        CallApi.join(account, callConfig.callType, callConfig.isIncomingCall).subscribe(new ResultCallback<CallApi.Join>() {
            @Override
            public void onSuccess(CallApi.Join join) {
                // The user may have left the screen while the request ran.
                if (closed) {
                    return;
                }
                callConfig.otherUserInfo = join.userInfo;
                callConfig.joinInfo = join.joinInfo;
                // Stores the other user's data under their account in the UI kit's user provider,
                // for views that read from it.
                NimUIKit.getUserInfoProvider().users.put(account, join.userInfo);
                preView.setData(callConfig);
                // Only the caller dials, and only after the data has loaded; the callee waits for
                // acceptInvite.
                if (!callConfig.isIncomingCall) {
                    ring();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
                // A failed join ends the call. For an incoming call, cancelCall also hangs up the
                // known chat id.
                cancelCall();
            }
        });
    }

    /** 主叫：呼叫对方 */
    private void ring() {
        // Dials with the type read again from the extra. The chat id returned on success is the
        // one that the ack, hang-up and charge steps then use.
        AVChatManager.getInstance().call2(account, AVChatType.valueOf(getIntent().getStringExtra("callType")),
                new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData data) {
                        callConfig.chatId = data.getChatId();
                    }

                    @Override
                    public void onFailed(int code) {
                        close();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        close();
                    }
                });
    }

    @Override
    public void acceptInvite() {
        // The callee's accept: on success the call connects right away, without waiting for an
        // event.
        AVChatManager.getInstance().accept2(callConfig.chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                onConnected();
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.show(R.string.avchat_hangup);
                close();
            }

            @Override
            public void onException(Throwable exception) {
                close();
            }
        });
    }

    @Override
    public void refuseInvite() {
        cancelCall();
    }

    @Override
    public void cancelCall() {
        // A caller whose dial has not returned yet has no chat id, so only the screen is closed.
        if (callConfig.chatId != 0) {
            AVChatManager.getInstance().hangUp2(callConfig.chatId, null);
        }
        close();
    }

    /** 接通：换成通话中的画面；主叫当即付第一分钟，之后每分钟一次 */
    private void onConnected() {
        // isCallEstablish decides, in endCall, between the end page and a plain close, and on
        // back, between hangUp and cancelCall.
        callConfig.isCallEstablish = true;
        callConfig.callState = AvCallConfig.CallState.ACCEPT;
        // Restarting the clock here makes callTime count talk time only, not ringing.
        callConfig.startTime = System.currentTimeMillis();
        flPre.removeAllViews();
        flPre.setVisibility(View.GONE);
        // For video, the surface view is added before the panel so it lies underneath; the large
        // view shows the other side and the small view this user.
        if (!callConfig.isNotVideo) {
            surfaceView = new VideoCallSurfaceView(this);
            flContent.addView(surfaceView);
            AVChatManager.getInstance().startVideoPreview();
            surfaceView.initLargeSurfaceView(account);
            surfaceView.initSmallSurfaceView(DemoCache.getAccount());
        }
        voiceView = new NertcVoiceView(this);
        voiceView.setCallback(this);
        voiceView.setData(callConfig, account, !callConfig.isNotVideo);
        flContent.addView(voiceView);
        voiceView.startTimer();
        // Only the caller pays, and the first minute is paid at once on connecting.
        if (!callConfig.isIncomingCall) {
            chargeRunnable.run();
        }
    }

    /** 挂断 */
    @Override
    public void hangUp() {
        // Hangs up through the SDK, then ends the call locally without waiting for the hang-up
        // event.
        AVChatManager.getInstance().hangUp2(callConfig.chatId, null);
        endCall();
    }

    /** 通话结束：结束页 */
    private void endCall() {
        if (closed) {
            return;
        }
        if (!callConfig.isCallEstablish) {
            close();
            return;
        }
        // Whole seconds since connecting; for example, connecting at 10 000 ms and ending at 75
        // 500 ms gives 65500 / 1000 = 65.
        callConfig.callTime = (int) ((System.currentTimeMillis() - callConfig.startTime) / 1000);
        // The end page is started before this screen finishes.
        AvEndCallActivity.start(this, callConfig);
        close();
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        // Removes the next scheduled payment.
        handler.removeCallbacks(chargeRunnable);
        // surfaceView exists only once a video call has connected, so the preview is stopped only
        // in that case.
        if (surfaceView != null) {
            surfaceView.closeSession();
            AVChatManager.getInstance().stopVideoPreview();
        }
        if (voiceView != null) {
            voiceView.destroyView();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back hangs up a connected call and cancels one that is still ringing.
        if (callConfig.isCallEstablish) {
            hangUp();
        } else {
            cancelCall();
        }
    }

    @Override
    protected void onDestroy() {
        // The observers registered in initView are removed here, so events no longer reach a
        // finished screen.
        AVChatManager.getInstance().observeCalleeAckNotification(ackObserver, false);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
        super.onDestroy();
    }
}
