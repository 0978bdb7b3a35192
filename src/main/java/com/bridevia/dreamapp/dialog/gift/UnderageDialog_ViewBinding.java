/*
 * Wires UnderageDialog's cancel and save buttons to its click method through
 * DebouncingOnClickListener and keeps the views so unbind can detach them. findRequiredView throws
 * if the layout lacks either id, and calling unbind twice throws because target is then null.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jpushlib.R;

public class UnderageDialog_ViewBinding implements Unbinder {
  public UnderageDialog target;

  public View viewCancel;

  public View viewSave;

  @UiThread
  public UnderageDialog_ViewBinding(final UnderageDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // btn_save comes from a different R class than the imported one, matching the id
    // UnderageDialog checks in click.
    view = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_save, "method 'click'");
    viewSave = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
