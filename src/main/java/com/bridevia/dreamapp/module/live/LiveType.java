/*
 * Maps an integer call-type code, taken from the AVChatType constants, to a live mode with a text
 * label.
 */
package com.bridevia.dreamapp.module.live;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * 直播类型
 */
public enum LiveType {

    NOT_ONLINE(-1,""),
    VIDEO_TYPE(AVChatType.VIDEO.getValue(), "video"),      // 音视频通话类型
    AUDIO_TYPE(AVChatType.AUDIO.getValue(), "voice");      // 音频通话类型

    public int type;
    public String label;

    LiveType(int type,String label){
        this.type = type;
        this.label = label;
    }

    public static LiveType fromType(int type){
        for (LiveType liveType : LiveType.values()){
            if (liveType.getType() == type){
                return liveType;
            }
        }
        // Unknown codes fall back to NOT_ONLINE, whose code is -1 and whose label is empty.
        return NOT_ONLINE;
    }


    public String getLabel(){
        return label;
    }

    public int getType() {
        return type;
    }
}
