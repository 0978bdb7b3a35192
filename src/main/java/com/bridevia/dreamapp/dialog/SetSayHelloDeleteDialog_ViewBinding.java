/*
 * Binds SetSayHelloDeleteDialog's cancel and save views to its click method, wrapping each one in
 * a debouncing listener. It keeps both views so that unbind can detach them. No dialog fields are
 * assigned, because the dialog declares none for these views.
 */
package com.bridevia.dreamapp.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jpushlib.R;

public class SetSayHelloDeleteDialog_ViewBinding implements Unbinder {
    public SetSayHelloDeleteDialog target;
    public View btnSaveView;
    public View btnCancelView;

    @UiThread
    public SetSayHelloDeleteDialog_ViewBinding(final SetSayHelloDeleteDialog target, View source) {
        this.target = target;
        View btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
        this.btnCancelView = btnCancel;
        btnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View btnSave = Utils.findRequiredView(source, com.quyx.dream.R.id.btn_save, "method 'click'");
        this.btnSaveView = btnSave;
        btnSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checks the field directly instead of a local copy, because there are no target fields to
        // clear; a second unbind call throws here.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing the listeners stops taps on a layout that is still showing from reaching a
        // released dialog.
        this.btnCancelView.setOnClickListener(null);
        this.btnCancelView = null;
        this.btnSaveView.setOnClickListener(null);
        this.btnSaveView = null;
    }
}
