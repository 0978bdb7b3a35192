/*
 * Looks up seven views of the call screen and assigns them to AvCallActivity fields. unbind nulls
 * them once and throws if it is called again.
 */
package com.netease.nim.rabbit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class AvCallActivity_ViewBinding implements Unbinder {
    private AvCallActivity target;

    @UiThread
    public AvCallActivity_ViewBinding(AvCallActivity target) {
        // The search starts at the window's decor view, so this constructor must run after the
        // activity's content view is set. Otherwise the required lookups below throw, because the
        // ids are not yet in the hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AvCallActivity_ViewBinding(AvCallActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id, or a view of another class, throws
        // IllegalStateException with the quoted field name.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.flPre = Utils.findRequiredViewAsType(source, R.id.fl_pre, "field 'flPre'", FrameLayout.class);
        target.flEnd = Utils.findRequiredViewAsType(source, R.id.fl_end, "field 'flEnd'", FrameLayout.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
        target.rl_countdown_tips = Utils.findRequiredViewAsType(source, R.id.rl_countdown_tips, "field 'rl_countdown_tips'", RelativeLayout.class);
        target.tvCountdownTips = Utils.findRequiredViewAsType(source, R.id.tv_countdown_tips, "field 'tvCountdownTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvCallActivity target = this.target;
        // target doubles as the bound flag, so unbinding twice fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.flPre = null;
        target.flEnd = null;
        target.tvCountdown = null;
        target.ivCharge = null;
        target.rl_countdown_tips = null;
        target.tvCountdownTips = null;
    }
}
