/*
 * Binds PhotoViewActivity's views and its back-button click in Butter Knife's binding style. The
 * constructor looks up each required view in the source tree, stores it in the activity's public
 * fields and routes the back click to onViewClicked. unbind clears those fields and the listener.
 * The one-argument constructor uses the window's decor view as the source, so it only works once
 * the content view is set.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridevia.dreamapp.module.dynamic.VerticalRecyclerView;
import com.jpushlib.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  public PhotoViewActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  public View tvTitleBackView;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the tree, and the description string goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tv_title_back' and method 'onViewClicked'");
    target.tv_title_back = Utils.castView(view, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
    tvTitleBackView = view;
    // Butter Knife's debouncing listener suppresses repeated clicks in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // These three are field-only bindings with no click handler, so they need no stored view for
    // unbind.
    target.tv_title_name = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.tv_report = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.tv_report, "field 'tv_report'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.recyclerView, "field 'recyclerView'", VerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_back = null;
    target.tv_title_name = null;
    target.tv_report = null;
    target.recyclerView = null;

    tvTitleBackView.setOnClickListener(null);
    tvTitleBackView = null;
  }
}
