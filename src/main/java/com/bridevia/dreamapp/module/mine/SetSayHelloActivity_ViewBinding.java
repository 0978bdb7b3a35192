/*
 * Binds SetSayHelloActivity's ViewPager and TabLayout, plus the tab icon and background drawables
 * and tab title strings, from the source view and its context. unbind clears only the two view
 * fields. The resource-backed fields keep their values, since they do not refer to the view tree.
 * The one-argument constructor uses the window's decor view, so it must run after the content view
 * is set.
 */
package com.bridevia.dreamapp.module.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quyx.dream.R;

public class SetSayHelloActivity_ViewBinding implements Unbinder {
  public SetSayHelloActivity target;

  @UiThread
  public SetSayHelloActivity_ViewBinding(SetSayHelloActivity target) {
    // The window's decor view serves as the root for view lookup and for resource resolution.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSayHelloActivity_ViewBinding(SetSayHelloActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Drawables and strings are resolved through the source view's context, so they follow its
    // theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.icTabText = ContextCompat.getDrawable(context, R.drawable.selector_ic_set_say_hello_tab_text);
    target.icTabVoice = ContextCompat.getDrawable(context, R.drawable.selector_ic_set_say_hello_tab_voice);
    target.icTabImage = ContextCompat.getDrawable(context, R.drawable.selector_ic_set_say_hello_tab_image);
    target.bgTabText = ContextCompat.getDrawable(context, R.drawable.selector_bg_set_say_hello_tab_text);
    target.bgTabVoice = ContextCompat.getDrawable(context, R.drawable.selector_bg_set_say_hello_tab_voice);
    target.bgTabImage = ContextCompat.getDrawable(context, R.drawable.selector_bg_set_say_hello_tab_image);
    // The tab titles are filled here, after the drawables, and initTabs reads all nine resource
    // fields together.
    target.tvTabText = res.getString(R.string.set_say_hello_tab_text);
    target.tvTabVoice = res.getString(R.string.set_say_hello_tab_voice);
    target.tvTabImage = res.getString(R.string.set_say_hello_tab_image);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSayHelloActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are released; the drawables and strings set in the constructor remain on the
    // activity.
    target.viewPager = null;
    target.tabLayout = null;
  }
}
