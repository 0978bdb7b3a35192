/*
 * Tells audio from video calls; isVideoMode is true only for VIDEO, and false for null.
 */
package com.netease.nim.demo.avchat.constant;

/**
 * A call's mode.
 */
public enum CallStateEnum {
    AUDIO,
    VIDEO;

    public static boolean isVideoMode(CallStateEnum state) {
        return state == VIDEO;
    }
}
