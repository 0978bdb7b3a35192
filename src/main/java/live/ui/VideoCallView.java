/*
 * Extends BaseView with video call events: users joining and leaving, video data, start, level,
 * stalls and reset. It also covers server disconnect, notifications, call establishment, peer
 * video on and off, capturer config changes and snapshot results. onVideoFrameFilter is the only
 * method here that returns a value: a boolean, given an AVChatVideoFrame and a toFilter flag.
 */
package live.ui;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import mvp.BaseView;

public interface VideoCallView extends BaseView {
    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onVideoData(AVChatData chatInfo);

    void onVideoStarted(int error);

    void onVideoLevel(int videoLevelStatus);

    void notifyCapturerConfigChange();

    void onVideoStalled(int type);

    void onVideoReset();

    void onDisconnectServer(int error);

    void onNewNotification(BaseCustomMsg baseCustomMsg);

    void onCallEstablished();

    void peerVideoOff();

    void peerVideoOn();

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean toFilter);

    void onTakeSnapshotResult(String account, boolean success, String file);
}
