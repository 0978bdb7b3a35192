/*
 * Holds a white, full-width title TextView pinned to the top, for a WxPlayer to add over its
 * video. setTitle writes to it until release drops the reference; after that, titles are ignored.
 */
package com.bridevia.dreamapp.module.dynamic.wxplayer;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bar over a WxPlayer: the video's title along its top.
 */
public class WxMediaController {

    public final Activity activity;
    public TextView titleView;

    public WxMediaController(Activity activity) {
        this.activity = activity;
        titleView = new TextView(activity);
        titleView.setTextColor(0xFFFFFFFF);
        // FrameLayout params, since the view is added to a WxPlayer, which is a FrameLayout.
        titleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void release() {
        titleView = null;
    }
}
