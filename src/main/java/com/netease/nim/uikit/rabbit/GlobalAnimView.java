package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over a screen where gift and entrance animations play.
 */
public class GlobalAnimView extends FrameLayout {

    public GlobalAnimView(Context context) {
        super(context);
    }

    public GlobalAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Plays a sent gift's animation. A gift message carries no picture or effect yet, so there is
     * nothing to play until the gift messages have them.
     */
    public void showGiftAnim(com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg gift) {
    }
}
