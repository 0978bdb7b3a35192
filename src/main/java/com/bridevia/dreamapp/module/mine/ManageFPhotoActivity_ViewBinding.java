/*
 * Binds the grid activity's RecyclerView by resource ID, under the decor view or a given root
 * view, and fails if it is missing or has the wrong type. unbind clears the field and throws if it
 * is called twice.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quyx.dream.R;

public class ManageFPhotoActivity_ViewBinding implements Unbinder {
  public ManageFPhotoActivity target;

  @UiThread
  public ManageFPhotoActivity_ViewBinding(ManageFPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageFPhotoActivity_ViewBinding(ManageFPhotoActivity target, View source) {
    this.target = target;

    target.rv_manage_list = Utils.findRequiredViewAsType(source, R.id.rv_manage_list, "field 'rv_manage_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageFPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_manage_list = null;
  }
}
