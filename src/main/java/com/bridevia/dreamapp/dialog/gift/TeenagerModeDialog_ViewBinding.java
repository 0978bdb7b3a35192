/*
 * Wires both TeenagerModeDialog buttons to its onClick through DebouncingOnClickListener, which
 * drops rapid repeat taps. The button views are kept so unbind can remove their listeners;
 * findRequiredView throws if either id is missing from the layout, and a second unbind throws
 * because target is already null.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class TeenagerModeDialog_ViewBinding implements Unbinder {
  public TeenagerModeDialog target;

  public View viewKnown;

  public View viewTeenagerMode;

  @UiThread
  public TeenagerModeDialog_ViewBinding(final TeenagerModeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_known, "method 'onClick'");
    viewKnown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teenagermode, "method 'onClick'");
    viewTeenagerMode = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped so the buttons no longer call into
    // the dialog after unbinding.
    viewKnown.setOnClickListener(null);
    viewKnown = null;
    viewTeenagerMode.setOnClickListener(null);
    viewTeenagerMode = null;
  }
}
