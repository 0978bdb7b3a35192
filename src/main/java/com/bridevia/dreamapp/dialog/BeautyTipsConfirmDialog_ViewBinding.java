/*
 * Binds BeautyTipsConfirmDialog's download-link TextView and routes btn_known taps to its
 * click(View) through a debouncing listener. unbind() clears the field and the listener, and may
 * run only once.
 */
package com.bridevia.dreamapp.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class BeautyTipsConfirmDialog_ViewBinding implements Unbinder {
  public BeautyTipsConfirmDialog target;

  /**
   * Kept so unbind() can remove the click listener.
   */
  public View knownView;

  @UiThread
  public BeautyTipsConfirmDialog_ViewBinding(final BeautyTipsConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tv_download_link = Utils.findRequiredViewAsType(source, R.id.tv_download_link, "field 'tv_download_link'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_known, "method 'click'");
    knownView = view;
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
    BeautyTipsConfirmDialog target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_download_link = null;

    knownView.setOnClickListener(null);
    knownView = null;
  }
}
