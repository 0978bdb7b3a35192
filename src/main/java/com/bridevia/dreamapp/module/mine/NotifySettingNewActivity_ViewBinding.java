/*
 * Wires six views of NotifySettingNewActivity, the five phone images and the back icon, to its
 * onClick through debouncing listeners. No view is stored on the activity, so the binding keeps
 * the views itself only to detach their listeners in unbind.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class NotifySettingNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; a null here makes a second unbind call throw.
   */
  public NotifySettingNewActivity target;

  /**
   * This view field and the five that follow it are held only for unbind; the activity has no
   * matching view fields.
   */
  public View xiaomiView;

  public View huaweiView;

  public View oppoView;

  public View vivoView;

  public View rongyaoView;

  public View backView;

  @UiThread
  public NotifySettingNewActivity_ViewBinding(NotifySettingNewActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifySettingNewActivity_ViewBinding(final NotifySettingNewActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method because no field is bound; findRequiredView uses it in
    // the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_phone_xiaomi, "method 'onClick'");
    xiaomiView = view;
    // The same listener pattern repeats for each of the six views, all forwarding to the one
    // onClick that switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_huawei, "method 'onClick'");
    huaweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_oppo, "method 'onClick'");
    oppoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_vivo, "method 'onClick'");
    vivoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_rongyao, "method 'onClick'");
    rongyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onClick'");
    backView = view;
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
    // There are no activity fields to clear here, so target is nulled directly instead of through
    // a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops each view's reference to the activity.
    xiaomiView.setOnClickListener(null);
    xiaomiView = null;
    huaweiView.setOnClickListener(null);
    huaweiView = null;
    oppoView.setOnClickListener(null);
    oppoView = null;
    vivoView.setOnClickListener(null);
    vivoView = null;
    rongyaoView.setOnClickListener(null);
    rongyaoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
