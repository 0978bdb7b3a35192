package com.netease.nim.demo.avchat;

/** Whether this device is in an audio/video call. */
public class AVChatProfile {

    private static final AVChatProfile instance = new AVChatProfile();

    public boolean isAVChatting;

    public static AVChatProfile getInstance() {
        return instance;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }
}
