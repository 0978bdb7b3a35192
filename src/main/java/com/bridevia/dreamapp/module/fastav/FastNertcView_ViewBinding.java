/*
 * Fills a FastNertcView's view fields by looking up ids under a source view, and sends clicks on
 * the touch zone to the target's click method. The constructor does all the binding. unbind clears
 * the fields and the touch zone's listener and may run once per binding; a second call throws. The
 * one-argument constructor searches under the target view itself.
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

public class FastNertcView_ViewBinding implements Unbinder {
    public FastNertcView target;
    public View touchZoneView;

    @UiThread
    public FastNertcView_ViewBinding(FastNertcView target) {
        // The target view is its own search root.
        this(target, target);
    }

    @UiThread
    public FastNertcView_ViewBinding(final FastNertcView target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.largeSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreviewLayout'", LinearLayout.class);
        target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreviewLayout'", LinearLayout.class);
        target.smallSizePreviewFrameLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout'", FrameLayout.class);
        target.smallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'smallSizePreviewCoverImg'", ImageView.class);
        target.ivLargeCover = Utils.findRequiredViewAsType(source, R.id.iv_large_cover, "field 'ivLargeCover'", ImageView.class);
        // One lookup serves both as the touchLayout field and as the click source; touchZoneView
        // keeps it so unbind can remove the listener after the target's fields are cleared.
        View view = Utils.findRequiredView(source, R.id.touch_zone, "field 'touchLayout' and method 'click'");
        target.touchLayout = view;
        touchZoneView = view;
        // DebouncingOnClickListener drops a repeat click that comes before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastNertcView target = this.target;
        // A second unbind, or an unbind after the target is gone, fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so this binding no longer holds the target.
        this.target = null;
        target.largeSizePreviewLayout = null;
        target.smallSizePreviewLayout = null;
        target.smallSizePreviewFrameLayout = null;
        target.smallSizePreviewCoverImg = null;
        target.ivLargeCover = null;
        target.touchLayout = null;
        target.tvTips = null;
        // Removing the listener drops the click path back to the target before the reference goes.
        touchZoneView.setOnClickListener(null);
        touchZoneView = null;
    }
}
