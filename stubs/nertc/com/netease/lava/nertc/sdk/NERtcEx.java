// Stand-in for the NetEase NERTC SDK's engine (NERtcEx) and for NetEase's RTC cloud that carries its
// channels: the device's engine and the accounts played in this process (a test or the start, through
// joinAs / leaveAs) meet in channels by name; each side hears, on the main thread, that it joined, that
// the others joined or left and when their video or audio starts or stops. No media: canvases are only
// remembered, and a snapshot of the local camera is a blank frame.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NERtcEx {

    /** Result codes: not initialised (or already in a channel), a bad argument. */
    public static final int ERR_INVALID_STATE = 30005;
    public static final int ERR_INVALID_PARAM = 30003;

    /** One side in a channel: the device's engine or an account played in this process. */
    public static class Member {
        public final long uid;
        public final NERtcCallback callback;
        public boolean video;
        public boolean audio = true;

        public Member(long uid, NERtcCallback callback) {
            this.uid = uid;
            this.callback = callback;
        }
    }

    /** The cloud: the members of each channel by uid, and each channel's id. */
    public static final Map<String, Map<Long, Member>> channels = new LinkedHashMap<>();
    public static final Map<String, Long> channelIds = new HashMap<>();
    private static long lastChannelId = 500000;

    private static final NERtcEx instance = new NERtcEx();

    public static NERtcEx getInstance() {
        return instance;
    }

    public String appKey;
    public NERtcCallback callback;
    /** The channel the device is in (null: none) and its uid there. */
    public String channel;
    public Member self;
    public boolean localVideo;
    public boolean previewing;
    public NERtcVideoView localCanvas;
    public final Map<Long, NERtcVideoView> remoteCanvases = new HashMap<>();
    public final Set<Long> videoSubscribed = new HashSet<>();
    public final Set<Long> audioSubscribed = new HashSet<>();

    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) throws Exception {
        if (TextUtils.isEmpty(appKey) || callback == null) {
            throw new Exception("NERtc init: no app key or callback");
        }
        this.appKey = appKey;
        this.callback = callback;
    }

    public int joinChannel(String token, String channelName, long uid) {
        if (callback == null || channel != null) {
            return ERR_INVALID_STATE;
        }
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_PARAM;
        }
        channel = channelName;
        self = new Member(uid, callback);
        self.video = localVideo;
        join(channelName, self);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return ERR_INVALID_STATE;
        }
        leave(channel, self.uid);
        final NERtcCallback callback = self.callback;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onLeaveChannel(0);
            }
        });
        channel = null;
        self = null;
        return 0;
    }

    /** Ends the engine: leaves its channel, forgets the callback and the canvases. */
    public void release() {
        if (channel != null) {
            leave(channel, self.uid);
            channel = null;
            self = null;
        }
        callback = null;
        localVideo = false;
        previewing = false;
        localCanvas = null;
        remoteCanvases.clear();
        videoSubscribed.clear();
        audioSubscribed.clear();
    }

    public int enableLocalVideo(boolean enable) {
        localVideo = enable;
        setVideo(enable);
        return 0;
    }

    public int muteLocalVideoStream(boolean mute) {
        setVideo(!mute && localVideo);
        return 0;
    }

    public int muteLocalAudioStream(final boolean mute) {
        if (self == null) {
            return 0;
        }
        self.audio = !mute;
        for (final Member other : others(channel, self.uid)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mute) {
                        other.callback.onUserAudioStop(self == null ? 0 : self.uid);
                    } else {
                        other.callback.onUserAudioStart(self == null ? 0 : self.uid);
                    }
                }
            });
        }
        return 0;
    }

    public int startVideoPreview() {
        previewing = true;
        return 0;
    }

    public int setupLocalVideoCanvas(NERtcVideoView view) {
        localCanvas = view;
        return 0;
    }

    public int setupRemoteVideoCanvas(NERtcVideoView view, long uid) {
        if (view == null) {
            remoteCanvases.remove(uid);
        } else {
            remoteCanvases.put(uid, view);
        }
        return 0;
    }

    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType type, boolean subscribe) {
        if (subscribe) {
            videoSubscribed.add(uid);
        } else {
            videoSubscribed.remove(uid);
        }
        return 0;
    }

    public int subscribeRemoteAudioStream(long uid, boolean subscribe) {
        if (subscribe) {
            audioSubscribed.add(uid);
        } else {
            audioSubscribed.remove(uid);
        }
        return 0;
    }

    /** A frame of the local camera while it sends video in a channel: blank, as there is no media. */
    public int takeLocalSnapshot(NERtcVideoStreamType type, final NERtcTakeSnapshotCallback callback) {
        final boolean sending = channel != null && localVideo;
        post(new Runnable() {
            @Override
            public void run() {
                if (sending) {
                    callback.onTakeSnapshotResult(0, Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888));
                } else {
                    callback.onTakeSnapshotResult(ERR_INVALID_STATE, null);
                }
            }
        });
        return 0;
    }

    private void setVideo(final boolean on) {
        if (self == null || self.video == on) {
            return;
        }
        self.video = on;
        final long uid = self.uid;
        for (final Member other : others(channel, uid)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (on) {
                        other.callback.onUserVideoStart(uid, 1);
                    } else {
                        other.callback.onUserVideoStop(uid);
                    }
                }
            });
        }
    }

    // ---- the cloud, and the other side played in this process ----

    /** The account joins the channel with its own callback (it hears the events the device would). */
    public static Member joinAs(String channelName, long uid, NERtcCallback callback) {
        Member member = new Member(uid, callback);
        member.video = true;
        join(channelName, member);
        return member;
    }

    /** The account leaves the channel; the others hear it left. */
    public static void leaveAs(String channelName, long uid) {
        leave(channelName, uid);
    }

    /** Who is in the channel, by uid (empty if nobody). */
    public static synchronized Set<Long> members(String channelName) {
        Map<Long, Member> members = channels.get(channelName);
        return members == null ? new HashSet<Long>() : new HashSet<>(members.keySet());
    }

    /** A fresh cloud and engine. */
    public static synchronized void reset() {
        channels.clear();
        channelIds.clear();
        instance.release();
        instance.appKey = null;
    }

    private static void join(String channelName, final Member member) {
        final long channelId;
        final List<Member> others;
        synchronized (NERtcEx.class) {
            Map<Long, Member> members = channels.get(channelName);
            if (members == null) {
                members = new LinkedHashMap<>();
                channels.put(channelName, members);
                channelIds.put(channelName, ++lastChannelId);
            }
            channelId = channelIds.get(channelName);
            others = new ArrayList<>(members.values());
            members.put(member.uid, member);
        }
        post(new Runnable() {
            @Override
            public void run() {
                member.callback.onJoinChannel(0, channelId, 0, member.uid);
                for (Member other : others) {
                    tellJoined(member, other);
                    tellJoined(other, member);
                }
            }
        });
    }

    private static void tellJoined(Member listener, Member joined) {
        listener.callback.onUserJoined(joined.uid);
        if (joined.audio) {
            listener.callback.onUserAudioStart(joined.uid);
        }
        if (joined.video) {
            listener.callback.onUserVideoStart(joined.uid, 1);
        }
    }

    private static void leave(String channelName, final long uid) {
        final List<Member> others;
        synchronized (NERtcEx.class) {
            Map<Long, Member> members = channels.get(channelName);
            if (members == null || members.remove(uid) == null) {
                return;
            }
            others = new ArrayList<>(members.values());
        }
        for (final Member other : others) {
            post(new Runnable() {
                @Override
                public void run() {
                    other.callback.onUserLeave(uid, 0);
                }
            });
        }
    }

    private static synchronized List<Member> others(String channelName, long uid) {
        List<Member> others = new ArrayList<>();
        Map<Long, Member> members = channels.get(channelName);
        if (members != null) {
            for (Member member : members.values()) {
                if (member.uid != uid) {
                    others.add(member);
                }
            }
        }
        return others;
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
