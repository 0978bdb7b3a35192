/*
 * Fills a FastVideoControlView's view fields by looking up ids under a source view and sends taps
 * on the switch-camera and camera buttons to its onClick. The camera button is both a field and a
 * click source; the switch button is only a click source. unbind clears the fields and both
 * listeners and may run once per binding; a second call throws.
 */
package com.bridevia.dreamapp.module.fastav;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class FastVideoControlView_ViewBinding implements Unbinder {
    public FastVideoControlView target;
    public View switchView;
    public View cameraView;

    @UiThread
    public FastVideoControlView_ViewBinding(FastVideoControlView target) {
        // The control view is its own search root.
        this(target, target);
    }

    @UiThread
    public FastVideoControlView_ViewBinding(final FastVideoControlView target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; tv_time must be a
        // Chronometer.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Chronometer.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'onClick'");
        switchView = view;
        // DebouncingOnClickListener drops a repeat click that comes before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onClick'");
        // castView checks that the view found for btn_camera is a TextView before it is stored in
        // the field.
        target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", TextView.class);
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FastVideoControlView target = this.target;
        // A second unbind, or an unbind after the target is gone, fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivHead = null;
        target.tvNickname = null;
        target.tvTime = null;
        target.tvTips = null;
        target.btnCamera = null;
        // Removing both listeners drops the click path back to the control view.
        switchView.setOnClickListener(null);
        switchView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
    }
}
