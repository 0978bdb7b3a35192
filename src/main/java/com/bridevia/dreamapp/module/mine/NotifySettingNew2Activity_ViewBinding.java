/*
 * Binds the single PhotoView of NotifySettingNew2Activity by id and clears it again on unbind,
 * which throws if called a second time.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jpushlib.R;
import com.luck.picture.lib.photoview.PhotoView;

public class NotifySettingNew2Activity_ViewBinding implements Unbinder {
  public NotifySettingNew2Activity target;

  @UiThread
  public NotifySettingNew2Activity_ViewBinding(NotifySettingNew2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifySettingNew2Activity_ViewBinding(NotifySettingNew2Activity target, View source) {
    this.target = target;

    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySettingNew2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;
  }
}
