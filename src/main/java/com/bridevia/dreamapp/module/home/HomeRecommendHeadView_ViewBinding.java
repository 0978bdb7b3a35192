/*
 * Binds HomeRecommendHeadView's RecyclerView field and sends taps on tv_nick to its onClick, which
 * loads the next batch of recommended users. unbind clears the field and the listener and may be
 * called only once.
 */
package com.bridevia.dreamapp.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class HomeRecommendHeadView_ViewBinding implements Unbinder {
    public HomeRecommendHeadView target;

    /**
     * Holds the tv_nick view, which has no field on the header, only so unbind can remove its
     * listener.
     */
    public View refreshView;

    @UiThread
    public HomeRecommendHeadView_ViewBinding(HomeRecommendHeadView target) {
        this(target, target);
    }

    @UiThread
    public HomeRecommendHeadView_ViewBinding(final HomeRecommendHeadView target, View source) {
        this.target = target;

        View view;
        target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_target, "field 'rv_recommend'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_nick, "method 'onClick'");
        refreshView = view;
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
        HomeRecommendHeadView target = this.target;
        // Throws if unbind has already run.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_recommend = null;

        this.refreshView.setOnClickListener(null);
        this.refreshView = null;
    }
}
