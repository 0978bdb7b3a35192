/*
 * Passes tag and message straight to Android's Log.i.
 */
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

/**
 * The chat kit's log.
 */
public class AbsNimLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
