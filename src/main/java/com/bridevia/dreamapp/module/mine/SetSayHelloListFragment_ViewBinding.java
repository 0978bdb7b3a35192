/*
 * Butter Knife binding for SetSayHelloListFragment. It assigns the hint, list and refresh views to
 * the fragment, routes clicks on the add button to click through a debouncing listener, and unbind
 * clears these references.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class SetSayHelloListFragment_ViewBinding implements Unbinder {
  public SetSayHelloListFragment target;

  public View btnAddView;

  @UiThread
  public SetSayHelloListFragment_ViewBinding(final SetSayHelloListFragment target, View source) {
    this.target = target;

    View view;
    target.tvDddHint = Utils.findRequiredViewAsType(source, R.id.tv_add_hint, "field 'tvDddHint'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'click'");
    btnAddView = view;
    // DebouncingOnClickListener ignores a second click that arrives while the first one is still
    // being dispatched.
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
    SetSayHelloListFragment target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDddHint = null;
    target.rv_list = null;
    target.refreshLayout = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
