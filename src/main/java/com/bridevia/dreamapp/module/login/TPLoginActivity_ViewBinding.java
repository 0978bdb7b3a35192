/*
 * Binds TPLoginActivity's annotated members: it finds the required views by id under source, fills
 * the two view fields, and routes clicks on five views to target.click through debouncing
 * listeners. unbind clears the fields, listeners and stored views, and can run once only.
 */
package com.bridevia.dreamapp.module.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

/**
 * Keeps each clicked view so unbind can remove its listener.
 */
public class TPLoginActivity_ViewBinding implements Unbinder {
    public TPLoginActivity target;

    public View viewAgreement;
    public View viewWenxin;
    public View viewQq;
    public View viewLoginOrRegist;
    public View viewPhone;

    @UiThread
    public TPLoginActivity_ViewBinding(TPLoginActivity target) {
        // With no source view given, binding searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TPLoginActivity_ViewBinding(final TPLoginActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup that finds no view fails with the quoted description, which names the
        // field or method that needed it.
        target.tvAgreementCheck = Utils.findRequiredViewAsType(source, R.id.tv_agreement_check, "field 'tvAgreementCheck'", TextView.class);
        view = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll' and method 'click'");
        target.agreement_ll = view;
        viewAgreement = view;
        // The debouncing listener filters out rapid repeat clicks before they reach click, on top
        // of the ClickUtils.isFastClick check inside click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fr_wenxin, "method 'click'");
        viewWenxin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fr_qq, "method 'click'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_or_regist, "method 'click'");
        viewLoginOrRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fr_phone, "method 'click'");
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TPLoginActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently rebinding
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAgreementCheck = null;
        target.agreement_ll = null;

        // Removing the listeners means the views no longer hold the lambdas that reference the
        // activity.
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewWenxin.setOnClickListener(null);
        viewWenxin = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewLoginOrRegist.setOnClickListener(null);
        viewLoginOrRegist = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
    }
}
