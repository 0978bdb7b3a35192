/*
 * Butter Knife binding for TeenagerModeSetPasswordActivity. It finds the title text, code input
 * and button under a root view and stores them in the activity's fields. Button clicks are routed
 * through a debouncing listener to viewClick, and unbind clears those fields and the listener.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.baselibs.widget.CodeEditText;
import com.quyx.dream.R;

public class TeenagerModeSetPasswordActivity_ViewBinding implements Unbinder {
  public TeenagerModeSetPasswordActivity target;

  public View clickView;

  @UiThread
  public TeenagerModeSetPasswordActivity_ViewBinding(TeenagerModeSetPasswordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeenagerModeSetPasswordActivity_ViewBinding(final TeenagerModeSetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.title_teenagermode_set_password = Utils.findRequiredViewAsType(source, R.id.title_teenagermode_set_password, "field 'title_teenagermode_set_password'", TextView.class);
    target.code_et_teenagermode_set_password = Utils.findRequiredViewAsType(source, R.id.code_et_teenagermode_set_password, "field 'code_et_teenagermode_set_password'", CodeEditText.class);
    // Looked up as a plain View because the target field is a View. It is also kept in clickView
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_teenagermode_set_password, "field 'btn_teenagermode_set_password' and method 'viewClick'");
    target.btn_teenagermode_set_password = view;
    clickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not advance the
    // step and save in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenagerModeSetPasswordActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_teenagermode_set_password = null;
    target.code_et_teenagermode_set_password = null;
    target.btn_teenagermode_set_password = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
