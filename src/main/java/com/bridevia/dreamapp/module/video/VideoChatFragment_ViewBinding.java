/*
 * Butter Knife binding for VideoChatFragment. The constructor finds the pager and tab strip in the
 * source view and assigns them to the fragment. Utils.findRequiredViewAsType fails if either is
 * missing or has the wrong type.
 */
package com.bridevia.dreamapp.module.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.bridevia.dreamapp.widget.MySlidingTabLineLayout;
import com.quyx.dream.R;

public class VideoChatFragment_ViewBinding implements Unbinder {
  public VideoChatFragment target;

  @UiThread
  public VideoChatFragment_ViewBinding(VideoChatFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MySlidingTabLineLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChatFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
