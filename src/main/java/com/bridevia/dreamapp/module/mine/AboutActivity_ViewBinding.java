/*
 * Binds AboutActivity's annotated fields to views in its layout and wires tv_update's click to
 * onViewClicked. The one-argument constructor uses the window's decor view as the search root.
 * unbind clears the fields and the listener, and it may run only once for each binding.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View updateView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has the wrong type, and the message names
    // the field.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    View view;
    target.tvUpdate = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'"),
        R.id.tv_update, "field 'tvUpdate'", TextView.class);
    // The view is kept here so unbind can detach its listener; the activity's own field is nulled
    // separately.
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvBeianNumber = Utils.findRequiredViewAsType(source, R.id.tv_beian_number, "field 'tvBeianNumber'", TextView.class);
    target.l_beian = Utils.findRequiredView(source, R.id.l_beian, "field 'l_beian'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvUpdate = null;
    target.tvBeianNumber = null;
    target.l_beian = null;

    updateView.setOnClickListener(null);
    updateView = null;
  }
}
