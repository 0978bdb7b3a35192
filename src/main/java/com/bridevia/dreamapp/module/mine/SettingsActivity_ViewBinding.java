/*
 * Connects a SettingsActivity to its layout and routes every row's tap to target.onViewClicked.
 * The one-argument constructor binds against the window's decor view. The two-argument constructor
 * finds each row by id, stores some of them in the activity's fields, and gives all 13 clickable
 * rows a debouncing listener. It also loads the check and uncheck drawables into the activity. The
 * per-row View fields here let unbind detach those listeners after clearing the activity's fields;
 * unbind runs once and throws on a second call.
 */
package com.bridevia.dreamapp.module.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

/**
 * Binds the settings rows and the two drawables. Every row's tap goes to onViewClicked, which
 * tells them apart by view id.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  public SettingsActivity target;

  /**
   * Each of the 13 View fields holds a row that has a listener, and each is kept only so that
   * unbind can remove it.
   */
  public View tvAboutView;

  public View tvNotifyView;

  public View tvSuggestView;

  public View tvLogoutView;

  public View tvPrivacyShareuserinfoView;

  public View tvPrivacyShareinfoView;

  public View tvPrivacyPolicyView;

  public View tvUserPolicyView;

  public View tvNotifyHintView;

  public View writeOffView;

  public View tvSelfStartView;

  public View tvBlockedView;

  public View tvTeenagerModeView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The search is rooted at the whole window, so this must run after the content view is set.
    // Otherwise the ids are not found and the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // A row that is both a field and clickable is found once and cast, and the same View also goes
    // into its listener field.
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows with a listener but no activity field, like tv_notify, can be reached later only
    // through these binding fields.
    view = Utils.findRequiredView(source, R.id.tv_notify, "method 'onViewClicked'");
    tvNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggest, "field 'tvSuggest' and method 'onViewClicked'");
    target.tvSuggest = Utils.castView(view, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    tvSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_shareuserinfo, "method 'onViewClicked'");
    tvPrivacyShareuserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_shareinfo, "method 'onViewClicked'");
    tvPrivacyShareinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_policy, "method 'onViewClicked'");
    tvUserPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_hint, "method 'onViewClicked'");
    tvNotifyHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // write_off is kept as a plain View without a cast, so any view type at that id fits.
    view = Utils.findRequiredView(source, R.id.write_off, "field 'write_off' and method 'onViewClicked'");
    target.write_off = view;
    writeOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // write_off_view is the only view bound here without a listener, so unbind just nulls it.
    target.write_off_view = Utils.findRequiredView(source, R.id.write_off_view, "field 'write_off_view'");
    view = Utils.findRequiredView(source, R.id.tv_self_start, "method 'onViewClicked'");
    tvSelfStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blocked, "method 'onViewClicked'");
    tvBlockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teenager_mode, "method 'onViewClicked'");
    tvTeenagerModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The drawables are loaded with the source view's context from a library's R class, not the
    // app's.
    Context context = source.getContext();
    target.check = ContextCompat.getDrawable(context, com.jpushlib.R.mipmap.ic_check);
    target.uncheck = ContextCompat.getDrawable(context, com.jpushlib.R.mipmap.ic_uncheck);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // target is null after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five view fields are cleared; check and uncheck stay set on the activity.
    target.tvAbout = null;
    target.tvSuggest = null;
    target.tvLogout = null;
    target.write_off = null;
    target.write_off_view = null;

    // Listeners are removed through this object's references because most rows have no activity
    // field.
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvNotifyView.setOnClickListener(null);
    tvNotifyView = null;
    tvSuggestView.setOnClickListener(null);
    tvSuggestView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvPrivacyShareuserinfoView.setOnClickListener(null);
    tvPrivacyShareuserinfoView = null;
    tvPrivacyShareinfoView.setOnClickListener(null);
    tvPrivacyShareinfoView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvUserPolicyView.setOnClickListener(null);
    tvUserPolicyView = null;
    tvNotifyHintView.setOnClickListener(null);
    tvNotifyHintView = null;
    writeOffView.setOnClickListener(null);
    writeOffView = null;
    tvSelfStartView.setOnClickListener(null);
    tvSelfStartView = null;
    tvBlockedView.setOnClickListener(null);
    tvBlockedView = null;
    tvTeenagerModeView.setOnClickListener(null);
    tvTeenagerModeView = null;
  }
}
