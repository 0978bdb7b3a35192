package com.netease.nim.rabbit;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.JoinInfo;

import g3.c_2;

import model.UserInfo2;

/**
 * 音视频通话配置
 */
public class AvCallConfig {
    @c_2("callId")
    public String callId;
    @c_2("channelId")
    public String channelId;

    @c_2("joinInfo")
    public JoinInfo joinInfo;
    @c_2("chatId")
    public long chatId;
    @c_2("callType")
    public int callType;
    @c_2("calledId")
    public String calledId;
    @c_2("isCallEstablish")
    public boolean isCallEstablish; // 是否接通
    @c_2("isIncomingCall")
    public boolean isIncomingCall;  // 是否为被叫
    @c_2("startTime")
    public long startTime;          // 开始拨打时间
    @c_2("callTime")
    public int callTime;            // 通话时长
    @c_2("callState")
    public int callState;

    @c_2("otherUserInfo")
    public UserInfo2 otherUserInfo;

    @c_2("mUserInfo")
    public UserInfo2 mUserInfo;

    /**
     * Unlike the fields above, these two have no key annotation.
     */
    public boolean isNotVideo = false;

    public boolean isMute = false;

    /**
     * Only the audio value gives "AUDIO"; every other callType, unknown ones included, gives the
     * video label. This method and getStreamType spell that label differently.
     */
    public String getCdrType(){
        return callType == AVChatType.AUDIO.getValue() ? "AUDIO" : "VEDIO";
    }

    public String getStreamType(){
        return callType == AVChatType.AUDIO.getValue() ? "AUDIO" : "VIDEO";
    }


    /**
     * 拨打状态
     */
    public interface CallState {
        /**
         * 默认加载状态
         */
        int Def = 0;
        /**
         * callState starts at 0, which equals Def, until something assigns it.
         */
        int ACCEPT = 1;
    }

}
