package com.netease.nim.uikit.rabbit;

/** Flags shared by the call screens. */
public class CallConstant {
    /** Set while a call screen shows its end view in place: its later finish() only closes it. */
    public static boolean destroyFlag = false;
}
