// Stand-in for the NetEase AVChat SDK's AVChatManager (one-to-one calls) and for NetEase's cloud that
// carries them: it rings an account, hands the answer and the hang-up to the other side, and keeps each
// call's state. The device's account is the one logged in to the IM (AuthService); the other side is
// played in this process (a test or the start) through callAs / answerAs / hangUpAs. No media: the
// renderers and the mute, speaker and preview switches are only remembered.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVChatManager {

    /** States of a call in the cloud. */
    public static final int RINGING = 0;
    public static final int ESTABLISHED = 1;
    public static final int REFUSED = 2;
    public static final int ENDED = 3;

    public static class Call {
        public final long chatId;
        public final String caller;
        public final String callee;
        public final AVChatType type;
        public int state = RINGING;

        Call(long chatId, String caller, String callee, AVChatType type) {
            this.chatId = chatId;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
        }
    }

    private static final AVChatManager instance = new AVChatManager();

    /** Every call the cloud has carried, by id. */
    public static final Map<Long, Call> calls = new LinkedHashMap<>();
    private static long lastChatId = 100000;

    private final List<Observer<AVChatData>> incomingObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> ackObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();

    public AVChatSurfaceViewRenderer localRender;
    public final Map<String, AVChatSurfaceViewRenderer> remoteRenders = new HashMap<>();
    public boolean localAudioMuted;
    public boolean localVideoMuted;
    public boolean speaker;
    public boolean previewing;

    public static AVChatManager getInstance() {
        return instance;
    }

    private static String device() {
        return NIMClient.getService(AuthService.class).account;
    }

    private static <T> void tell(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(ackObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    /** Rings the account from the device; the callback gets the new call. */
    public void call2(String account, AVChatType type, AVChatCallback<AVChatData> callback) {
        Call call;
        synchronized (AVChatManager.class) {
            call = new Call(++lastChatId, device(), account, type);
            calls.put(call.chatId, call);
        }
        callback.onSuccess(new AVChatData(call.chatId, account, type));
    }

    /** The device takes a call that rings it. */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        Call call = calls.get(chatId);
        if (call == null || call.state != RINGING) {
            callback.onFailed(404);
            return;
        }
        call.state = ESTABLISHED;
        callback.onSuccess(null);
    }

    /** The device ends a call: refuses it while it rings the device, else ends it. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        Call call = calls.get(chatId);
        if (call != null && call.state <= ESTABLISHED) {
            call.state = call.state == RINGING && java.util.Objects.equals(call.callee, device()) ? REFUSED : ENDED;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        localRender = render;
        return true;
    }

    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        if (render == null) {
            remoteRenders.remove(account);
        } else {
            remoteRenders.put(account, render);
        }
        return true;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    /** A snapshot of the account's video; there is no media, so none is taken. */
    public boolean takeSnapshot(String account) {
        return false;
    }

    public boolean startVideoPreview() {
        previewing = true;
        return true;
    }

    public boolean stopVideoPreview() {
        previewing = false;
        return true;
    }

    // ---- the other side, played in this process ----

    /** The account rings the device. */
    public static AVChatData callAs(String account, AVChatType type) {
        Call call;
        synchronized (AVChatManager.class) {
            call = new Call(++lastChatId, account, device(), type);
            calls.put(call.chatId, call);
        }
        AVChatData data = new AVChatData(call.chatId, account, type);
        tell(instance.incomingObservers, data);
        return data;
    }

    /** The called account takes (or refuses) a call from the device. */
    public static void answerAs(long chatId, boolean agree) {
        Call call = calls.get(chatId);
        if (call == null || call.state != RINGING) {
            return;
        }
        call.state = agree ? ESTABLISHED : REFUSED;
        tell(instance.ackObservers, new AVChatCalleeAckEvent(chatId, call.callee,
                agree ? AVChatEventType.CALLEE_ACK_AGREE : AVChatEventType.CALLEE_ACK_REJECT));
    }

    /** The other account of a call hangs up. */
    public static void hangUpAs(long chatId) {
        Call call = calls.get(chatId);
        if (call == null || call.state > ESTABLISHED) {
            return;
        }
        call.state = ENDED;
        String account = java.util.Objects.equals(call.caller, device()) ? call.callee : call.caller;
        tell(instance.hangUpObservers, new AVChatCommonEvent(chatId, account));
    }

    /** Forgets every call (a fresh cloud). */
    public static synchronized void reset() {
        calls.clear();
        instance.localRender = null;
        instance.remoteRenders.clear();
        instance.localAudioMuted = false;
        instance.localVideoMuted = false;
        instance.speaker = false;
        instance.previewing = false;
    }
}
