/*
 * Binds the views of a BlogInfoView's layout to that view's fields and sends taps on nine of them
 * to its single click(View) method, which tells them apart by the tapped view. The constructor
 * looks up every id in the source view. Each lookup fails at once if a required id is missing, and
 * the quoted text only names the field or method in that error. Views that get a listener are also
 * kept in fields here, so that unbind can detach them later. unbind undoes all of it and may run
 * only once per binding.
 */
package com.bridevia.dreamapp.module.blogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridevia.dreamapp.ui.animor.HeartLayout;
import com.quyx.dream.R;

/**
 * Holds the bound target until unbind clears it; a null target marks the binding as already
 * released.
 */
public class BlogInfoView_ViewBinding implements Unbinder {
  public BlogInfoView target;

  /**
   * Kept references to each view that got a click listener; only these nine are detached in
   * unbind.
   */
  public View headView;
  public View praiseView;
  public View commentView;
  public View deleteView;
  public View flowerView;
  public View followView;
  /**
   * The three face views have no matching field on the target, so this binding holds the only
   * reference to them.
   */
  public View faceKissView;
  public View faceTongueView;
  public View faceTearsView;

  @UiThread
  public BlogInfoView_ViewBinding(BlogInfoView target) {
    // BlogInfoView is passed as its own source view, so every id is searched for inside its own
    // child views.
    this(target, target);
  }

  @UiThread
  public BlogInfoView_ViewBinding(final BlogInfoView target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first because it serves two uses: it is cast into the target
    // field and it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'click'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    headView = view;
    // Each listener captures the final target and forwards the tapped view, so click() must branch
    // on the view's id; the debouncing base class drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views are bound to fields only and get no listener, so nothing about them is undone in
    // unbind except clearing the field.
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_label = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'iv_label'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_comment_more = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tv_praise' and method 'click'");
    target.tv_praise = Utils.castView(view, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'click'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'click'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flower_ll, "field 'flower_ll' and method 'click'");
    // flower_ll and iv_flower are stored as plain View with no cast, so any view type with these
    // ids is accepted.
    target.flower_ll = view;
    flowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.iv_flower = Utils.findRequiredView(source, R.id.iv_flower, "field 'iv_flower'");
    target.tv_flower_num = Utils.findRequiredViewAsType(source, R.id.tv_flower_num, "field 'tv_flower_num'", TextView.class);
    target.heart_layout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heart_layout'", HeartLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'click'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Only a listener is attached here; the description says "method 'click'" because no field is
    // bound.
    view = Utils.findRequiredView(source, R.id.ll_face_kiss, "method 'click'");
    faceKissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_face_tongue, "method 'click'");
    faceTongueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_face_tears, "method 'click'");
    faceTearsView = view;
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
    BlogInfoView target = this.target;
    // A second unbind call throws here rather than failing later on the already-nulled listener
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the view
    // even if a later step throws.
    this.target = null;

    target.iv_head = null;
    target.tv_nick = null;
    target.tv_age = null;
    target.tv_desc = null;
    target.iv_label = null;
    target.iv_vip = null;
    target.ll_tags = null;
    target.tv_location = null;
    target.tv_time = null;
    target.rv_list = null;
    target.rv_label = null;
    target.ll_comment = null;
    target.tv_comment_more = null;
    target.tv_praise = null;
    target.tv_comment = null;
    target.tv_delete = null;
    target.flower_ll = null;
    target.iv_flower = null;
    target.tv_flower_num = null;
    target.heart_layout = null;
    target.tv_follow = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the clicked
    // views no longer keep it reachable; each field is then nulled as well.
    headView.setOnClickListener(null);
    headView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    flowerView.setOnClickListener(null);
    flowerView = null;
    followView.setOnClickListener(null);
    followView = null;
    faceKissView.setOnClickListener(null);
    faceKissView = null;
    faceTongueView.setOnClickListener(null);
    faceTongueView = null;
    faceTearsView.setOnClickListener(null);
    faceTearsView = null;
  }
}
