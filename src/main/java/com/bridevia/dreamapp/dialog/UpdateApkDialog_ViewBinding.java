/*
 * Attaches UpdateApkDialog to its layout. The constructor fills the title, content and
 * dismiss-button fields by id and routes taps on the dismiss and option views to onClick through
 * debouncing listeners. unbind undoes all of this exactly once, clearing the dialog's fields and
 * detaching both listeners.
 */
package com.bridevia.dreamapp.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class UpdateApkDialog_ViewBinding implements Unbinder {
    public UpdateApkDialog target;
    public View tvDismissView;
    public View tvOptionView;

    @UiThread
    public UpdateApkDialog_ViewBinding(final UpdateApkDialog target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, com.jpushlib.R.id.tv_content, "field 'tvContent'", TextView.class);
        // This view is both a bound field and a click source, so it is looked up once, cast to
        // Button for the field, and reused for the listener; castView rejects a view at that id
        // that is not a Button.
        View dismissView = Utils.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onClick'");
        target.tvDismiss = Utils.castView(dismissView, R.id.tv_dismiss, "field 'tvDismiss'", Button.class);
        this.tvDismissView = dismissView;
        dismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The option view has no field in the dialog; only this binding holds it, so that unbind
        // can detach it.
        View optionView = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
        this.tvOptionView = optionView;
        optionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateApkDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvDismiss = null;
        this.tvDismissView.setOnClickListener(null);
        this.tvDismissView = null;
        this.tvOptionView.setOnClickListener(null);
        this.tvOptionView = null;
    }
}
