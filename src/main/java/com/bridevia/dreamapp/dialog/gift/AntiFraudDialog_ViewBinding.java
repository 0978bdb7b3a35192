/*
 * Looks up each of the notice's five views in the inflated layout and stores it in the dialog's
 * fields, then clears them again on unbind.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quyx.dream.R;

/**
 * Binds the notice's title, picture, text, tip and button.
 */
public class AntiFraudDialog_ViewBinding implements Unbinder {
    public AntiFraudDialog target;

    @UiThread
    public AntiFraudDialog_ViewBinding(AntiFraudDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails on a missing id or on a view of another type, naming the
        // field in its message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AntiFraudDialog target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the dialog drop its views once they are destroyed.
        target.tvTitle = null;
        target.ivIcon = null;
        target.tvContent = null;
        target.tvTip = null;
        target.btnOk = null;
    }
}
