package com.bridevia.dreamapp.mvp.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastNertcMatchMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import call.CallManager;
import callback.ResultCallback;
import callback.ResultData;
import data.ChannelApi;
import data.UserManager;
import io.reactivex.Observable;
import live.ui.FastCallView;
import model.AppConfig;
import model.CallRecord;
import model.ReceiveInfo;
import model.UserInfo2;

/**
 * The fast match (速配): asks the server for a match room, waits in the pool (gender 1) or invites a
 * waiting user, answers invites, gets the RTC token, keeps the call's session, ticks the call timer,
 * uploads the camera snapshots, and hangs up. Invites and version notices come as IM custom messages.
 */
public class FastAvPresenter {

    public FastCallView view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean timerRunning;
    public boolean observing;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (view == null || !timerRunning) {
                return;
            }
            view.onRequestForAvTimer();
            handler.postDelayed(this, 1000);
        }
    };

    public final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (!(message.getAttachment() instanceof BaseCustomMsg) || view == null) {
                    continue;
                }
                if (message.getAttachment() instanceof FastVideoInviteMsg) {
                    CallManager.instance().setInviteMsg((FastVideoInviteMsg) message.getAttachment());
                }
                view.onNewNotification((BaseCustomMsg) message.getAttachment());
            }
        }
    };

    public FastAvPresenter(FastCallView view) {
        this.view = view;
    }

    /** Calls the server; the answer goes to the callback while the view is attached. */
    public <T> void call(final String url, java.lang.reflect.Type type, final ResultCallback<T> callback, Object... fields) {
        Observable<T> request = ApiGenerator.post(url, type, fields);
        request.subscribe(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                if (view != null) callback.onSuccess(data);
            }

            @Override
            public void onError(String msg) {
                if (view != null) callback.onError(msg);
            }
        });
    }

    public void requestFastText() {
        call(ApiEndpoints.supeiIndexTextUrl, FastTextBean.class, new ResultCallback<FastTextBean>() {
            @Override
            public void onSuccess(FastTextBean data) {
                view.showFastText(data);
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
            }
        });
    }

    /** A match room for this user; join tells the view to go on with the match. */
    public void requestFastCall(final boolean join, String account) {
        call(ApiEndpoints.supeiStartUrl, ReceiveInfo.class, new ResultCallback<ReceiveInfo>() {
            @Override
            public void onSuccess(ReceiveInfo data) {
                view.onFastCallUpdate(data, join);
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
                view.onFastCallEnd();
            }
        }, "account", account);
    }

    /** Waits in the match pool with the room. */
    public void startMatch(String roomName) {
        call(ApiEndpoints.supeiUrl, CallRecord.class, new ResultCallback<CallRecord>() {
            @Override
            public void onSuccess(CallRecord data) {
                view.showFastRecord(data);
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
                view.onFastCallEnd();
            }
        }, "room_name", roomName);
    }

    /** Takes a waiting user from the pool (account, if given) and sends them the invite to this user's room. */
    public void sendInvite(String chatId, String account) {
        call(ApiEndpoints.videoJoinUrl, new TypeToken<Map<String, String>>() {
        }.getType(), new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> match) {
                FastVideoInviteMsg invite = new FastVideoInviteMsg();
                invite.channelid = match.get("channelid");
                invite.room_name = match.get("room_name");
                invite.type = match.get("type");
                invite.caller = MsgUserInfo.from(UserManager.getCurrentUser());
                NimCustomMsgManager.send(match.get("userid"), invite);
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
                view.onFastCallStart();
            }
        }, "chat_id", chatId, "account", account);
    }

    /** Answers an invite (state "1": accept); on acceptance the inviter hears which version to join with. */
    public void replyInvite(final FastVideoInviteMsg invite, String state) {
        call(ApiEndpoints.supeiDealUrl, FastNertcMatchMsg.class, new ResultCallback<FastNertcMatchMsg>() {
            @Override
            public void onSuccess(FastNertcMatchMsg reply) {
                NimCustomMsgManager.send(invite.caller.userid, reply);
                view.showFastInvite(invite, reply.audio_edition);
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
            }
        }, "channelid", invite.channelid, "state", state);
    }

    public void requestNertcToken(String userId) {
        call(ApiEndpoints.cdrGetTokenUrl, String.class, new ResultCallback<String>() {
            @Override
            public void onSuccess(String token) {
                view.showFastCallError(token);
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
                view.onFastCallRetry();
            }
        }, "uid", userId);
    }

    public void requestUserInfo(String userId) {
        UserManager.getUserInfo(userId).subscribe(new ResultCallback<UserInfo2>() {
            @Override
            public void onSuccess(UserInfo2 user) {
                if (view != null) view.showFastSession(user);
            }

            @Override
            public void onError(String msg) {
                if (view != null) view.onTipMsg(msg);
            }
        });
    }

    /** Opens the call's session on the server (the called side does). */
    public void session(String callId, String calledId, String chatId, String type) {
        call(ApiEndpoints.videoSessionUrl, JoinInfo.class, new ResultCallback<JoinInfo>() {
            @Override
            public void onSuccess(JoinInfo data) {
                view.showJoinInfo(data);
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
            }
        }, "callid", callId, "calledid", calledId, "chat_id", chatId, "type", type);
    }

    /** Ties the RTC channel to the session of the chat id. */
    public void sessionVerify(String callId, String calledId, String chatId, String type, String channelId) {
        call(ApiEndpoints.sessionCdrVerifyUrl, ResultData.class, new ResultCallback<ResultData>() {
            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
            }
        }, "callid", callId, "calledid", calledId, "chat_id", chatId, "type", type, "channelid", channelId);
    }

    /** The server's config (with the snapshot schedule), then a tick every second. */
    public void startTimer() {
        ChannelApi.getConfig().subscribe(new ResultCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                if (view != null) view.showFastStatus(config);
            }

            @Override
            public void onError(String msg) {
            }
        });
        if (!timerRunning) {
            timerRunning = true;
            handler.postDelayed(tick, 1000);
        }
    }

    /** Uploads a camera snapshot of the call under the schedule's key. */
    public void stream(String key, Bitmap bitmap, String chatId) {
        try {
            File file = File.createTempFile("snapshot", ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            stream(key, file.getPath(), chatId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stream(String key, String file, String chatId) {
        Observable<ResultData> upload = ApiGenerator.upload(ApiEndpoints.videoStreamUrl, ResultData.class, "file",
                new File(file), "key", key, "chat_id", chatId);
        upload.subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onError(String msg) {
            }
        });
    }

    /** Ends this user's part of the match and call on the server; the channel's invites are stale from now. */
    public void hangUp(String chatId, String state) {
        CallManager.instance().endChannel(chatId);
        ApiGenerator.<ResultData>post(ApiEndpoints.supeiQuitUrl, ResultData.class, "chat_id", chatId, "state", state)
                .subscribe(new ResultCallback<ResultData>() {
                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /** Leaves the match room (and the pool, while waiting there). */
    public void leaveRoom(String roomName) {
        if (roomName == null) {
            return;
        }
        ApiGenerator.<ResultData>post(ApiEndpoints.supeiQuitUrl, ResultData.class, "room_name", roomName)
                .subscribe(new ResultCallback<ResultData>() {
                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * The legacy AVChat room (call version 1.0): the RTC stand-in carries no such rooms (the server
     * hands out NERTC rooms), so the join fails as for a channel that does not exist.
     */
    public void joinRoom(String roomName, AVChatCameraCapturer capturer, boolean video) {
        if (view != null) view.onVideoStarted(417);
    }

    /** Stops the legacy AVChat camera before a NERTC call. */
    public void stopAvChat() {
        AVChatManager.getInstance().stopVideoPreview();
    }

    /** The IM notices of the call: invites, version notices, hang-ups. */
    public void registerObservers(boolean register) {
        if (observing == register) {
            return;
        }
        observing = register;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
    }

    public void registerNertcObservers(boolean register) {
        registerObservers(register);
    }

    public void detachView() {
        timerRunning = false;
        handler.removeCallbacks(tick);
        registerObservers(false);
        view = null;
    }
}
