/*
 * Binds and releases the single view field of CoinChargeSsActivity. A constructor looks up tv_hint
 * in the given root view, and unbind clears it. The one-argument constructor uses the window's
 * decor view as the root, so the layout must already be set.
 */
package com.bridevia.dreamapp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quyx.dream.R;

public class CoinChargeSsActivity_ViewBinding implements Unbinder {

    public CoinChargeSsActivity target;

    @UiThread
    public CoinChargeSsActivity_ViewBinding(CoinChargeSsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoinChargeSsActivity_ViewBinding(CoinChargeSsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if tv_hint is absent or is not a TextView; the description
        // string names the field in that error.
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinChargeSsActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_hint = null;
    }
}
