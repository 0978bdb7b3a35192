/*
 * Binds a BlogTopHotView to its RecyclerView, found by id under a given root view, and clears that
 * field again on unbind.
 */
package com.bridevia.dreamapp.module.blogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quyx.dream.R;

public class BlogTopHotView_ViewBinding implements Unbinder {
  public BlogTopHotView target;

  /**
   * With no separate root given, the view itself is searched, so the RecyclerView must be one of
   * its own descendants.
   */
  @UiThread
  public BlogTopHotView_ViewBinding(BlogTopHotView target) {
    this(target, target);
  }

  @UiThread
  public BlogTopHotView_ViewBinding(BlogTopHotView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogTopHotView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
