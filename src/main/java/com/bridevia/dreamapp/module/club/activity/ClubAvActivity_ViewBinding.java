/*
 * Connects ClubAvActivity's view fields to the views of its layout and routes the host, close,
 * level and apply clicks to the activity's click method. Binding looks up every view under the
 * given root, which is the window's decor view by default. It fails at once if any required id is
 * absent. unbind clears the fields and the listeners it set, and may run only once per binding.
 */
package com.bridevia.dreamapp.module.club.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridevia.dreamapp.module.club.ClubInputPanel;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.quyx.dream.R;

/**
 * Fills ClubAvActivity's fields and wires host, close, level and apply to click; unbind undoes
 * both.
 */
public class ClubAvActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public ClubAvActivity target;

  /**
   * The views that got a click listener, kept in the order of ids so that unbind can detach
   * exactly those.
   */
  public View[] clickViews;

  @UiThread
  public ClubAvActivity_ViewBinding(ClubAvActivity target) {
    // Uses the whole window as the search root, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubAvActivity_ViewBinding(final ClubAvActivity target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'container'", ViewGroup.class);
    target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", ClubInputPanel.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_globalAnim, "field 'globalAnimView'", GlobalAnimView.class);
    target.iv_host = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iv_host'", ImageView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.rl_apply = Utils.findRequiredViewAsType(source, R.id.rl_apply, "field 'rl_apply'", RelativeLayout.class);
    target.tv_manager_tips = Utils.findRequiredViewAsType(source, R.id.tv_manager_tips, "field 'tv_manager_tips'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", ViewGroup.class);

    // rl_apply is both a field and a click target; it is looked up again here and gets the
    // listener.
    int[] ids = {R.id.tv_host, R.id.iv_close, R.id.rl_level, R.id.rl_apply};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'click'");
      clickViews[i] = view;
      // The debouncing listener ignores a click that arrives right after an accepted one, so a
      // fast double tap reaches click only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubAvActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.messageListView = null;
    target.container = null;
    target.inputPanel = null;
    target.globalAnimView = null;
    target.iv_host = null;
    target.iv_level = null;
    target.rl_apply = null;
    target.tv_manager_tips = null;
    target.tv_level = null;
    target.bottom_rl = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
