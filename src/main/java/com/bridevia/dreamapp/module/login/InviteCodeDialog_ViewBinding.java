/*
 * Binds the cancel and jump buttons of InviteCodeDialog to its onClick through debouncing
 * listeners, and keeps both views so unbind can detach them. No fields are bound, and the only
 * constructor needs the dialog's root view as source.
 */
package com.bridevia.dreamapp.module.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jpushlib.R;

public class InviteCodeDialog_ViewBinding implements Unbinder {
    public InviteCodeDialog target;

    public View btnCancelView;
    public View btnJumpView;

    @UiThread
    public InviteCodeDialog_ViewBinding(final InviteCodeDialog target, View source) {
        this.target = target;


        View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The jump id comes from com.quyx.dream.R and the cancel id from com.jpushlib.R, matching
        // the ids that InviteCodeDialog.onClick switches on.
        view = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_jump, "method 'onClick'");
        btnJumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        InviteCodeDialog target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnJumpView.setOnClickListener(null);
        btnJumpView = null;
    }
}
