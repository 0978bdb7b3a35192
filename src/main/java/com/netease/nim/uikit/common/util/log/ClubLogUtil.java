package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/**
 * The club rooms' log: messages that change nothing on screen.
 */
public class ClubLogUtil {

    public static void msg(String text) {
        Log.i("club", String.valueOf(text));
    }
}
