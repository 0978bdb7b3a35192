/*
 * Binds DynamicVideoLayout's player and play button by id and routes clicks on both to its
 * onClick, which tells them apart by view id. Each view is kept in a click-target field so that
 * unbind can detach its listener. unbind also clears the layout's fields and throws if called a
 * second time.
 */
package com.bridevia.dreamapp.module.dynamic;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridevia.dreamapp.module.dynamic.wxplayer.WxPlayer;
import com.quyx.dream.R;

public class DynamicVideoLayout_ViewBinding implements Unbinder {
    public DynamicVideoLayout target;

    /**
     * Held only so that unbind can remove the listener set on these views.
     */
    public View videoViewClickTarget;
    public View playButtonClickTarget;

    @UiThread
    public DynamicVideoLayout_ViewBinding(DynamicVideoLayout target) {
        this(target, target);
    }

    @UiThread
    public DynamicVideoLayout_ViewBinding(DynamicVideoLayout target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is missing, and the cast fails if the view has another type;
        // either error names the field.
        view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
        target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", WxPlayer.class);
        videoViewClickTarget = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        playButtonClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicVideoLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.iv_play = null;

        // The listeners are removed before the references are dropped, so later taps no longer
        // call into the layout.
        videoViewClickTarget.setOnClickListener(null);
        videoViewClickTarget = null;
        playButtonClickTarget.setOnClickListener(null);
        playButtonClickTarget = null;
    }
}
