package com.bridevia.dreamapp.nim;

import android.content.Context;

/**
 * The IM (NetEase NIM) of the app, started once the user agreed to the privacy terms.
 */
public class NimManager {

    public static Context context;

    public static void init(Context context) {
        NimManager.context = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
