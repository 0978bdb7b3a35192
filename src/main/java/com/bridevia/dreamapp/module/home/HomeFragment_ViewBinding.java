/*
 * Binds the views of HomeFragment's layout to the fragment's fields and sends clicks on eight of
 * them to the fragment's single onViewClicked method. The constructor looks up each view by id
 * inside the given root view and stores it on the fragment. For each clickable view it also keeps
 * its own reference, so the listener can be detached later. unbind reverses this once: it nulls
 * every fragment field, clears each listener and drops the binding's own references.
 */
package com.bridevia.dreamapp.module.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.pingan.baselibs.widget.MyIconTabLayout;
import com.quyx.dream.R;

/**
 * Unbinder for a HomeFragment; calling its unbind is the only path that clears the fields this
 * constructor sets.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    public HomeFragment target;

    /**
     * Each of these holds a clickable view found by the constructor. It is kept here only so
     * unbind can remove that view's click listener after the fragment's own field has been nulled.
     */
    public View rlVideoSettingView;
    public View rlAlertSettingView;
    public View layoutVideoVerifyTipView;
    public View btnSearchView;
    public View tvFailTipsView;
    public View actionDragIvView;
    public View ivRankView;
    public View btnSupeiView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view is not a ViewPager, so a layout mismatch fails here instead of
        // showing up later as a null.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // Views that are both a field and a click target are looked up once as a plain View and
        // then cast separately, so the same instance gets both the typed field and the listener.
        view = Utils.findRequiredView(source, R.id.rl_video_setting, "field 'rl_video_setting' and method 'onViewClicked'");
        target.rl_video_setting = Utils.castView(view, R.id.rl_video_setting, "field 'rl_video_setting'", RelativeLayout.class);
        rlVideoSettingView = view;
        // DebouncingOnClickListener filters rapid repeated taps, then hands the view to
        // onViewClicked. All eight sources share that one method, so it has to tell them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alert_setting, "field 'rl_alert_setting' and method 'onViewClicked'");
        target.rl_alert_setting = Utils.castView(view, R.id.rl_alert_setting, "field 'rl_alert_setting'", RelativeLayout.class);
        rlAlertSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tabLayout and pop_msg_view get no listener, so unbind only nulls them and the binding
        // keeps no extra reference.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyIconTabLayout.class);
        // layoutVideoVerifyTip, btnSearch, tv_fail_tips, action_drag_iv, iv_rank and btn_supei are
        // stored as plain View without a cast, so any view type in the layout satisfies them.
        view = Utils.findRequiredView(source, R.id.layout_video_verify_tip, "field 'layoutVideoVerifyTip' and method 'onViewClicked'");
        target.layoutVideoVerifyTip = view;
        layoutVideoVerifyTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = view;
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
        target.tv_fail_tips = view;
        tvFailTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_drag_iv, "field 'action_drag_iv' and method 'onViewClicked'");
        target.action_drag_iv = view;
        actionDragIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pop_msg_view = Utils.findRequiredViewAsType(source, R.id.pop_msg_view, "field 'pop_msg_view'", PopNewMsgView.class);
        view = Utils.findRequiredView(source, R.id.iv_rank, "field 'iv_rank' and method 'onViewClicked'");
        target.iv_rank = view;
        ivRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_supei, "field 'btn_supei' and method 'onViewClicked'");
        target.btn_supei = view;
        btnSupeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws instead of silently working on fields that were already cleared.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before anything else keeps the binding marked as unbound even if a
        // later step fails.
        this.target = null;
        target.viewPager = null;
        target.rl_video_setting = null;
        target.rl_alert_setting = null;
        target.tabLayout = null;
        target.layoutVideoVerifyTip = null;
        target.btnSearch = null;
        target.tv_fail_tips = null;
        target.action_drag_iv = null;
        target.pop_msg_view = null;
        target.iv_rank = null;
        target.btn_supei = null;

        // Listeners are removed because each anonymous listener captures the fragment. Leaving
        // them set would keep the fragment reachable from any view that outlives the binding.
        this.rlVideoSettingView.setOnClickListener(null);
        this.rlVideoSettingView = null;
        this.rlAlertSettingView.setOnClickListener(null);
        this.rlAlertSettingView = null;
        this.layoutVideoVerifyTipView.setOnClickListener(null);
        this.layoutVideoVerifyTipView = null;
        this.btnSearchView.setOnClickListener(null);
        this.btnSearchView = null;
        this.tvFailTipsView.setOnClickListener(null);
        this.tvFailTipsView = null;
        this.actionDragIvView.setOnClickListener(null);
        this.actionDragIvView = null;
        this.ivRankView.setOnClickListener(null);
        this.ivRankView = null;
        this.btnSupeiView.setOnClickListener(null);
        this.btnSupeiView = null;
    }
}
