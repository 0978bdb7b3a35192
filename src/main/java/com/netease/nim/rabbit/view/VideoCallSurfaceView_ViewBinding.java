/*
 * Assigns VideoCallSurfaceView's bound fields from children of a source view and sends clicks on
 * the touch zone to its onClick. unbind sets those fields to null and removes the listener. Each
 * instance unbinds once; a second call throws IllegalStateException.
 */
package com.netease.nim.rabbit.view;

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

import com.netease.nim.demo.R;

public class VideoCallSurfaceView_ViewBinding implements Unbinder {
  private VideoCallSurfaceView target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewTouchZone;

  @UiThread
  public VideoCallSurfaceView_ViewBinding(VideoCallSurfaceView target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public VideoCallSurfaceView_ViewBinding(final VideoCallSurfaceView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the message names
    // the field.
    target.largeSizePreview = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreview'", LinearLayout.class);
    target.ivLargeCover = Utils.findRequiredViewAsType(source, R.id.iv_large_cover, "field 'ivLargeCover'", ImageView.class);
    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'notificationLayout'", TextView.class);
    target.smallSizePreview = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreview'", LinearLayout.class);
    target.smallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'smallSizePreviewCoverImg'", ImageView.class);
    target.ivGuardLabel = Utils.findRequiredViewAsType(source, R.id.iv_guard_label, "field 'ivGuardLabel'", ImageView.class);
    target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview_layout, "field 'smallSizePreviewLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.touch_zone, "method 'onClick'");
    viewTouchZone = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCallSurfaceView target = this.target;
    // Setting target to null next makes any repeat unbind fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the view's null checks on notificationLayout,
    // smallSizePreviewLayout and ivGuardLabel skip their work.
    target.largeSizePreview = null;
    target.ivLargeCover = null;
    target.notificationLayout = null;
    target.smallSizePreview = null;
    target.smallSizePreviewCoverImg = null;
    target.ivGuardLabel = null;
    target.smallSizePreviewLayout = null;

    viewTouchZone.setOnClickListener(null);
    viewTouchZone = null;
  }
}
