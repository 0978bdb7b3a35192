/*
 * Connects RegisterActivity's annotated fields and click methods to the inflated layout. The
 * constructor looks up each required view under source, casts it to the field's type, and attaches
 * debounced click listeners. The send-code and agreement views call onViewClicked, and the back
 * icon calls onClick. Those three views are kept so that unbind can detach their listeners after
 * it clears the activity's fields.
 */
package com.bridevia.dreamapp.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity target;

    public View sendCodeView;
    public View backView;
    public View agreementCheckView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set for the required views to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when the id is absent, and the quoted
        // description names the field in that error; the AsType variant also checks the view's
        // class.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etVertCode = Utils.findRequiredViewAsType(source, R.id.et_vert_code, "field 'etVertCode'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        sendCodeView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main thread
        // has processed the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.et_pwd_sure = Utils.findRequiredViewAsType(source, R.id.et_pwd_sure, "field 'et_pwd_sure'", EditText.class);

        View view1 = Utils.findRequiredView(source, R.id.ic_back, "field 'ic_back' and method 'onClick'");
        target.ic_back = Utils.castView(view1, R.id.ic_back, "field 'ic_back'", ImageView.class);
        backView = view1;
        // The back icon also gets a listener in RegisterActivity.initView, and setOnClickListener
        // keeps only the last one set, so whichever runs later handles the tap.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_agreement_check, "field 'tvAgreementCheck' and method 'onViewClicked'");
        target.tvAgreementCheck = Utils.castView(view2, R.id.tv_agreement_check, "field 'tvAgreementCheck'", TextView.class);
        agreementCheckView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.agreement_ll = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll'");

    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and removing the listeners drops the references between these views
        // and the activity.
        target.etPhone = null;
        target.etVertCode = null;
        target.tvSendCode = null;
        target.etPassword = null;
        target.et_pwd_sure = null;
        target.ic_back = null;
        target.tv_agreement = null;
        target.tvAgreementCheck = null;
        target.agreement_ll = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        agreementCheckView.setOnClickListener(null);
        agreementCheckView = null;
    }

}
