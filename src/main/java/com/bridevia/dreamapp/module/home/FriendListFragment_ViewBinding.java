/*
 * Butter Knife view binding for FriendListFragment. The constructor looks up the list, the refresh
 * layout and the float ad view by id in the inflated view and assigns them to the fragment's
 * fields, failing if any one is missing or of the wrong type. unbind clears those fields again.
 */
package com.bridevia.dreamapp.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.bridevia.dreamapp.module.home.floatad.FloatAdView;
import com.quyx.dream.R;

public class FriendListFragment_ViewBinding implements Unbinder {
    public FriendListFragment target;

    @UiThread
    public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
        this.target = target;

        target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mFriendRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.floatAdView = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'floatAdView'", FloatAdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendListFragment target = this.target;
        // target is nulled after the first unbind, so a second call throws instead of clearing
        // anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFriendRecycleView = null;
        target.mRefreshLayout = null;
        target.floatAdView = null;
    }
}
