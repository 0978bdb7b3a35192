/*
 * Binds NertcGuardPreView's public fields to its child views by resource id, and wires the
 * receive, refuse and hang-up views to its onClick through debouncing listeners. Every lookup is
 * required and typed, so a missing or mistyped view fails at bind time. unbind nulls every field,
 * detaches the three listeners, and may run only once.
 */
package com.netease.nim.nertc.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class NertcGuardPreView_ViewBinding implements Unbinder {
  private NertcGuardPreView target;

  /**
   * The three clickable views are kept here so unbind can still remove their listeners after the
   * target's fields have been cleared.
   */
  private View viewReceive;

  private View viewRefuse;

  private View viewHangup;

  @UiThread
  public NertcGuardPreView_ViewBinding(NertcGuardPreView target) {
    // The view is both the owner and the search root, so its layout must already be inflated into
    // it before binding.
    this(target, target);
  }

  @UiThread
  public NertcGuardPreView_ViewBinding(final NertcGuardPreView target, View source) {
    this.target = target;

    // Each clickable view is looked up once without a type, then stored for unbind and also cast
    // into the typed field.
    View view;
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.avchat_video_nickname, "field 'tvNick'", TextView.class);
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    target.tvGuardLabel = Utils.findRequiredViewAsType(source, R.id.tv_guard_label, "field 'tvGuardLabel'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.avchatNotify = Utils.findRequiredViewAsType(source, R.id.avchat_notify, "field 'avchatNotify'", TextView.class);
    target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
    target.tvIntimacy = Utils.findRequiredViewAsType(source, R.id.tv_intimacy, "field 'tvIntimacy'", TextView.class);
    target.rlIntimacy = Utils.findRequiredViewAsType(source, R.id.rl_intimacy, "field 'rlIntimacy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onClick'");
    target.receive = Utils.castView(view, R.id.receive, "field 'receive'", TextView.class);
    viewReceive = view;
    // DebouncingOnClickListener drops a second click that lands before its reset runs on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same onClick, which branches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIncomeOption = Utils.findRequiredViewAsType(source, R.id.ll_income_option, "field 'llIncomeOption'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_hangup, "field 'btnHangup' and method 'onClick'");
    target.btnHangup = Utils.castView(view, R.id.btn_hangup, "field 'btnHangup'", ImageButton.class);
    viewHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NertcGuardPreView target = this.target;
    // The target is nulled just below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvNick = null;
    target.flagLayout = null;
    target.tvGuardLabel = null;
    target.ivLevel = null;
    target.tvTuhao = null;
    target.llLevel = null;
    target.llLabel = null;
    target.avchatNotify = null;
    target.tvIncomeTips = null;
    target.tvIntimacy = null;
    target.rlIntimacy = null;
    target.receive = null;
    target.refuse = null;
    target.llIncomeOption = null;
    target.btnHangup = null;
    target.rlBottom = null;

    // The anonymous listeners capture the target, so clearing them stops the clickable views from
    // keeping the unbound view reachable.
    viewReceive.setOnClickListener(null);
    viewReceive = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewHangup.setOnClickListener(null);
    viewHangup = null;
  }
}
