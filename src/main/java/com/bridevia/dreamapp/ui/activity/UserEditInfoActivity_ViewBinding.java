/*
 * Binds UserEditInfoActivity to its layout. The constructor finds sixteen views by id and stores
 * them in the activity's fields, then hangs a debouncing listener on ten clickable views that all
 * call onClick with the view clicked. None of those ten is stored on the activity, so the binding
 * keeps its own reference to each for unbind to take the listener off; unbind clears everything
 * and may run only once.
 */
package com.bridevia.dreamapp.ui.activity;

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

import com.quyx.dream.R;

/**
 * Binds the profile editor's views; the rows it lists call onClick(View).
 */
public class UserEditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which reads null as bindings already cleared.
   */
  public UserEditInfoActivity target;

  /**
   * These ten references exist only for unbind; the activity never receives them.
   */
  public View backIvView;
  public View interestTvView;
  public View wantTvView;
  public View llSignatureView;
  public View avatarRlView;
  public View videoRlView;
  public View llNameView;
  public View llBirthdayView;
  public View llHeightView;
  public View llWeightView;

  @UiThread
  public UserEditInfoActivity_ViewBinding(UserEditInfoActivity target) {
    // Lookups start at the decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditInfoActivity_ViewBinding(final UserEditInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step; a missing id or a view of another class
    // throws, naming the quoted field, so the layout must hold every id below with the type given.
    target.avatar_image = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatar_image'", ImageView.class);
    target.verify_ll = Utils.findRequiredViewAsType(source, R.id.verify_ll, "field 'verify_ll'", LinearLayout.class);
    // The four RecyclerViews are only assigned here; the binding sets no adapter or layout manager
    // on them.
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.sign_tv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'sign_tv'", TextView.class);
    target.want_rv = Utils.findRequiredViewAsType(source, R.id.want_rv, "field 'want_rv'", RecyclerView.class);
    target.interest_rv = Utils.findRequiredViewAsType(source, R.id.interest_rv, "field 'interest_rv'", RecyclerView.class);
    target.verify_rv = Utils.findRequiredViewAsType(source, R.id.verify_rv, "field 'verify_rv'", RecyclerView.class);
    target.empty_want_tv = Utils.findRequiredViewAsType(source, R.id.empty_want_tv, "field 'empty_want_tv'", TextView.class);
    target.empty_interest_tv = Utils.findRequiredViewAsType(source, R.id.empty_interest_tv, "field 'empty_interest_tv'", TextView.class);
    target.video_image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'video_image'", ImageView.class);
    View view;
    // From here on the views are click-only: each gets a listener and a reference kept in this
    // class, but no activity field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    // DebouncingOnClickListener ignores further clicks until the pending one has run, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten views share onClick, which gets the clicked view so the activity can tell them
        // apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interest_tv, "method 'onClick'");
    interestTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.want_tv, "method 'onClick'");
    wantTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signature, "method 'onClick'");
    llSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_rl, "method 'onClick'");
    avatarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_rl, "method 'onClick'");
    videoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "method 'onClick'");
    llHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onClick'");
    llWeightView = view;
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
    UserEditInfoActivity target = this.target;
    // A second unbind throws IllegalStateException rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest, so a repeated call is caught by the check above.
    this.target = null;

    // The activity's fields are nulled so it keeps no views after unbind.
    target.avatar_image = null;
    target.verify_ll = null;
    target.rv_photo = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_constellation = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.sign_tv = null;
    target.want_rv = null;
    target.interest_rv = null;
    target.verify_rv = null;
    target.empty_want_tv = null;
    target.empty_interest_tv = null;
    target.video_image = null;

    // Each listener holds target; removing it breaks the link from the view back to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    interestTvView.setOnClickListener(null);
    interestTvView = null;
    wantTvView.setOnClickListener(null);
    wantTvView = null;
    llSignatureView.setOnClickListener(null);
    llSignatureView = null;
    avatarRlView.setOnClickListener(null);
    avatarRlView = null;
    videoRlView.setOnClickListener(null);
    videoRlView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llHeightView.setOnClickListener(null);
    llHeightView = null;
    // After this the binding holds nothing, and only the constructor can set target again.
    llWeightView.setOnClickListener(null);
    llWeightView = null;
  }
}
