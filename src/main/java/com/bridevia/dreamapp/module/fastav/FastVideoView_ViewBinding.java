/*
 * Attaches a FastVideoView's layout views to its fields by id, and routes clicks on the small
 * preview frame through a debouncing listener to the view's click method. unbind clears the same
 * fields and the click listener, and can be called only once.
 */
package com.bridevia.dreamapp.module.fastav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class FastVideoView_ViewBinding implements Unbinder {
    public FastVideoView target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    public View smallPreviewClickView;

    @UiThread
    public FastVideoView_ViewBinding(FastVideoView target) {
        // Uses the target itself as the root to search for the child views.
        this(target, target);
    }

    @UiThread
    public FastVideoView_ViewBinding(final FastVideoView target, View source) {
        this.target = target;

        target.largeSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreviewLayout'", LinearLayout.class);
        target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreviewLayout'", LinearLayout.class);
        View view;
        // One lookup serves both the frame field and the click handler, hence the combined
        // description used in any missing-view error.
        view = Utils.findRequiredView(source, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout' and method 'click'");
        target.smallSizePreviewFrameLayout = Utils.castView(view, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout'", FrameLayout.class);
        smallPreviewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.click(clickView);
            }
        });
        target.smallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'smallSizePreviewCoverImg'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'tvTips'", TextView.class);
        target.touchLayout = Utils.findRequiredView(source, R.id.touch_zone, "field 'touchLayout'");
        target.ivLargeCover = Utils.findRequiredViewAsType(source, R.id.iv_large_cover, "field 'ivLargeCover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastVideoView target = this.target;
        if (target == null) {
            // A second unbind fails here, because target was nulled by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.largeSizePreviewLayout = null;
        target.smallSizePreviewLayout = null;
        target.smallSizePreviewFrameLayout = null;
        target.smallSizePreviewCoverImg = null;
        target.tvTips = null;
        target.touchLayout = null;
        target.ivLargeCover = null;

        // Removing the listener drops its reference to the target view.
        smallPreviewClickView.setOnClickListener(null);
        smallPreviewClickView = null;
    }
}
