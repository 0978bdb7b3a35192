package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Message text with its emoji tags (e.g. "[亲亲]"). This build has no emoji pictures, so the
 * tags stay as text.
 */
public class MoonUtil {

    /**
     * Puts the text into the view, if it is a TextView; align is the picture alignment of the
     * emoji (unused without pictures).
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }
}
