/*
 * Binds DeletePhotosActivity's list and two text views from its layout and routes clicks on
 * tv_delete_name, tv_delete_report and tv_delete_back to the activity's onClick. Each clickable
 * view is kept in its own field so unbind can remove its listener. The back view has no matching
 * activity field and is reachable only through backView. unbind clears the fields, detaches the
 * three listeners and throws if called a second time.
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
import com.quyx.dream.R;

public class DeletePhotosActivity_ViewBinding implements Unbinder {
  public DeletePhotosActivity target;

  public View deleteNameView;

  public View reportView;

  public View backView;

  @UiThread
  public DeletePhotosActivity_ViewBinding(DeletePhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeletePhotosActivity_ViewBinding(final DeletePhotosActivity target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a VerticalRecyclerView.
    target.rv_delete_list = Utils.findRequiredViewAsType(source, R.id.rv_delete_list, "field 'rv_delete_list'", VerticalRecyclerView.class);
    View view;
    // The local view is reused for each lookup, so each reference is copied into its own field
    // right after it is found.
    target.tv_delete_name = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_delete_name, "field 'tv_delete_name' and method 'onClick'"),
        R.id.tv_delete_name, "field 'tv_delete_name'", TextView.class);
    deleteNameView = view;
    // The listener passes on the clicked view, and the activity's onClick branches on that view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_delete_report = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_delete_report, "field 'tv_delete_report' and method 'onClick'"),
        R.id.tv_delete_report, "field 'tv_delete_report'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound here; the view is neither cast nor stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_delete_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletePhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_delete_list = null;
    target.tv_delete_name = null;
    target.tv_delete_report = null;

    // The listeners are removed so these views no longer reach the activity after unbind.
    deleteNameView.setOnClickListener(null);
    deleteNameView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
