/*
 * Binds HomeMenuHeadView's icon and title views to its fields and sends taps on iv_rank, iv_supei
 * and iv_invite to its onViewClicked. The constructor finds each view inside the source root and
 * keeps the clickable ones, so unbind can detach their listeners after clearing the header's
 * fields. unbind may run only once.
 */
package com.bridevia.dreamapp.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class HomeMenuHeadView_ViewBinding implements Unbinder {
    public HomeMenuHeadView target;

    public View rankView;
    public View supeiView;
    public View inviteView;

    /**
     * The header binds against itself, so the ids are searched among its own children.
     */
    @UiThread
    public HomeMenuHeadView_ViewBinding(HomeMenuHeadView target) {
        this(target, target);
    }

    @UiThread
    public HomeMenuHeadView_ViewBinding(final HomeMenuHeadView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_rank, "field 'iv_rank' and method 'onViewClicked'");
        target.iv_rank = Utils.castView( view, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
        rankView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_supei, "field 'iv_supei' and method 'onViewClicked'");
        target.iv_supei = Utils.castView( view, R.id.iv_supei, "field 'iv_supei'", ImageView.class);
        supeiView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.tv_supei = Utils.findRequiredViewAsType(source, R.id.tv_supei, "field 'tv_supei'", TextView.class);
        // iv_invite has no field on the header, so it is looked up only for its click listener and
        // kept only in inviteView.
        view = Utils.findRequiredView(source, R.id.iv_invite, "method 'onViewClicked'");
        this.inviteView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMenuHeadView target = this.target;
        // Throws on a repeated call, because the first call nulls target.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_rank = null;
        target.iv_supei = null;
        target.tv_rank = null;
        target.tv_supei = null;

        // Detaching the listeners drops the reference to the header view that each listener
        // captured.
        this.rankView.setOnClickListener(null);
        this.rankView = null;
        this.supeiView.setOnClickListener(null);
        this.supeiView = null;
        this.inviteView.setOnClickListener(null);
        this.inviteView = null;
    }
}
