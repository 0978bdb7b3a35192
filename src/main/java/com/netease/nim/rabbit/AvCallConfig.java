/*
 * Carries the state of one audio or video call, with Gson mapping each annotated field to the JSON
 * key of the same name.
 */
package com.netease.nim.rabbit;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.JoinInfo;

import com.google.gson.annotations.SerializedName;

import model.UserInfo2;

/**
 * 音视频通话配置
 */
public class AvCallConfig {
    @SerializedName("callId")
    public String callId;
    @SerializedName("channelId")
    public String channelId;

    @SerializedName("joinInfo")
    public JoinInfo joinInfo;
    @SerializedName("chatId")
    public long chatId;
    @SerializedName("callType")
    public int callType;
    @SerializedName("calledId")
    public String calledId;
    @SerializedName("isCallEstablish")
    public boolean isCallEstablish; // 是否接通
    @SerializedName("isIncomingCall")
    public boolean isIncomingCall;  // 是否为被叫
    @SerializedName("startTime")
    public long startTime;          // 开始拨打时间
    @SerializedName("callTime")
    public int callTime;            // 通话时长
    /**
     * Holds one of the CallState constants. An object whose JSON lacks this key keeps 0, which is
     * CallState.Def, since an int field defaults to zero.
     */
    @SerializedName("callState")
    public int callState;

    @SerializedName("otherUserInfo")
    public UserInfo2 otherUserInfo;

    @SerializedName("mUserInfo")
    public UserInfo2 mUserInfo;

    /**
     * These two flags have no SerializedName, yet Gson still reads and writes them under their
     * field names because they are not transient.
     */
    public boolean isNotVideo = false;

    public boolean isMute = false;

    public String getCdrType(){
        // Any callType other than the audio value yields the second string, not only a video type;
        // getStreamType below uses the same test.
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
        int ACCEPT = 1;
    }

}
