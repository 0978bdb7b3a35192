/*
 * Connects ClubAvPublicActivity's view fields to its layout and routes six views to the activity's
 * click method: close, host, level, notice, add-notice and apply. Every lookup is required, so a
 * layout lacking any of these ids fails during binding rather than later on use. unbind reverses
 * the work, nulling each field and removing each listener it added. It throws if called twice.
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
 * Fills ClubAvPublicActivity's fields and wires close, host, level, notice, add-notice and apply
 * to click; unbind undoes both.
 */
public class ClubAvPublicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; its null state guards against a repeated unbind.
   */
  public ClubAvPublicActivity target;

  /**
   * The click views, in the same order as ids, kept so that unbind can clear their listeners.
   */
  public View[] clickViews;

  @UiThread
  public ClubAvPublicActivity_ViewBinding(ClubAvPublicActivity target) {
    // Searches the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubAvPublicActivity_ViewBinding(final ClubAvPublicActivity target, View source) {
    this.target = target;

    target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", ClubInputPanel.class);
    target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
    target.container = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'container'", ViewGroup.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_globalAnim, "field 'globalAnimView'", GlobalAnimView.class);
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.iv_host = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iv_host'", ImageView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_add_notice = Utils.findRequiredViewAsType(source, R.id.tv_add_notice, "field 'tv_add_notice'", TextView.class);
    target.tv_manager_tips = Utils.findRequiredViewAsType(source, R.id.tv_manager_tips, "field 'tv_manager_tips'", TextView.class);
    target.rl_apply = Utils.findRequiredViewAsType(source, R.id.rl_apply, "field 'rl_apply'", RelativeLayout.class);

    // The close button's id comes from the com.jpushlib R class rather than the app's, so the
    // layout's close view must carry that id. tv_notice, tv_add_notice and rl_apply are also
    // fields and are fetched a second time here.
    int[] ids = {com.jpushlib.R.id.iv_close, R.id.tv_host, R.id.rl_level, R.id.tv_notice, R.id.tv_add_notice, R.id.rl_apply};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'click'");
      clickViews[i] = view;
      // Every click passes through a debouncing listener, which ignores a click that comes right
      // after an accepted one.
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
    ClubAvPublicActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPanel = null;
    target.rlRoot = null;
    target.container = null;
    target.globalAnimView = null;
    target.messageListView = null;
    target.iv_level = null;
    target.tv_level = null;
    target.iv_host = null;
    target.tv_notice = null;
    target.tv_add_notice = null;
    target.tv_manager_tips = null;
    target.rl_apply = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
