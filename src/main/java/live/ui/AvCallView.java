/*
 * Extends BaseView with seven call-related methods: channel join, call start and connection,
 * status codes, audio volume, network quality and IM room join.
 */
package live.ui;

import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import mvp.BaseView;

public interface AvCallView extends BaseView {
    void onChannelJoined(int type, AVChatChannelInfo chatInfo);

    void onCallStart();

    void onCallStatus(int code);

    void onCallConnected(AVChatData chatInfo);

    void onAudioVolume(int volume);

    void onNetworkQuality(int level);

    void joinImRoomSuccess();
}
