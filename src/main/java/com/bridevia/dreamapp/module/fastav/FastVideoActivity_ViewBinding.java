/*
 * Fills a FastVideoActivity's view fields by looking up ids under its window, and sends clicks on
 * the end-call button and the root view to the activity's click method with the tapped view. The
 * constructor does all the binding. unbind clears the fields and both listeners and may run once
 * per binding; a second call throws.
 */
package com.bridevia.dreamapp.module.fastav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class FastVideoActivity_ViewBinding implements Unbinder {
    public FastVideoActivity target;
    public View endCallView;
    public View rootView;

    @UiThread
    public FastVideoActivity_ViewBinding(FastVideoActivity target) {
        // The decor view is the search root, so views anywhere in the activity's window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastVideoActivity_ViewBinding(final FastVideoActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; video_render must
        // be a FastVideoView.
        target.video_content_ll = Utils.findRequiredViewAsType(source, R.id.video_content_ll, "field 'video_content_ll'", LinearLayout.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.flEnd = Utils.findRequiredViewAsType(source, R.id.fl_end, "field 'flEnd'", FrameLayout.class);
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
        target.video_render = Utils.findRequiredViewAsType(source, R.id.video_render, "field 'video_render'", FastVideoView.class);
        // These two views get no field on the activity, only a click listener; they are kept here
        // so unbind can remove it.
        View view = Utils.findRequiredView(source, R.id.btn_endcall, "method 'click'");
        endCallView = view;
        // DebouncingOnClickListener drops a repeat click that comes before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The same local is reused for the root view, which goes to the same click method.
        view = Utils.findRequiredView(source, R.id.v_root, "method 'click'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FastVideoActivity target = this.target;
        // A second unbind, or an unbind after the target is gone, fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.video_content_ll = null;
        target.iv_cover = null;
        target.flEnd = null;
        target.fl_content = null;
        target.video_render = null;
        // Removing both listeners drops the click path back to the activity.
        endCallView.setOnClickListener(null);
        endCallView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
