/*
 * Binds FriendDynamicView's single RecyclerView field by id and clears it on unbind. The
 * one-argument constructor searches the view's own subtree, and a second unbind throws.
 */
package com.bridevia.dreamapp.module.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quyx.dream.R;

public class FriendDynamicView_ViewBinding implements Unbinder {
    public FriendDynamicView target;

    @UiThread
    public FriendDynamicView_ViewBinding(FriendDynamicView target) {
        this(target, target);
    }

    @UiThread
    public FriendDynamicView_ViewBinding(FriendDynamicView target, View source) {
        this.target = target;

        target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendDynamicView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the target first is what makes a repeated unbind fail at the check above.
            this.target = null;

            target.rvDynamic = null;
        }
    }
}
