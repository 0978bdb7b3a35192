/*
 * Puts plain text on the system clipboard as its primary clip, replacing what was there. The two
 * methods differ only in the clip's label, which the first leaves null.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The system clipboard.
 */
public class ClipboardUtil {

    public static void clipboardCopyText(Context context, CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * With a label that tells the user what was copied.
     */
    public static void clipboardCopyText(Context context, CharSequence label, CharSequence text) {
        // The label describes the clip to the user; it is not part of the pasted text.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
