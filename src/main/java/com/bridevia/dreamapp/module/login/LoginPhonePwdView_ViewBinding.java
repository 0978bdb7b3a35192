/*
 * Connects a LoginPhonePwdView to its layout. It finds each view by id in source, assigns the
 * target's fields, and gives four views a debouncing click listener that forwards to
 * target.onClick. The views with listeners are also kept here, so that unbind can detach them
 * after clearing the target's fields. unbind throws if it is called twice.
 */
package com.bridevia.dreamapp.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

/**
 * Binds the password form's fields and its four taps, which all call onClick(View).
 */
public class LoginPhonePwdView_ViewBinding implements Unbinder {
    public LoginPhonePwdView target;

    public View view_tv_reset_pwd;
    public View view_tv_click_register;
    public View view_btn_login;
    public View view_tv_change_login;

    @UiThread
    public LoginPhonePwdView_ViewBinding(LoginPhonePwdView target, View source) {
        this.target = target;

        View view;
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        // tvGetCode is bound as a field only, with no listener, and the view hides it in init.
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        // The layout's et_verify field is stored as etPassword, so the password form reuses the
        // code form's input.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_change_login, "field 'tvChangeLogin' and method 'onClick'");
        target.tvChangeLogin = Utils.castView(view, R.id.tv_change_login, "field 'tvChangeLogin'", TextView.class);
        // tv_reset_pwd and tv_click_register have no target fields. These view_ fields are
        // therefore the only references through which unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'onClick'");
        view_tv_reset_pwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_click_register, "method 'onClick'");
        view_tv_click_register = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        view_btn_login = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This reuses the field already cast above rather than doing a second lookup.
        view = target.tvChangeLogin;
        view_tv_change_login = view;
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
        LoginPhonePwdView target = this.target;
        // target is null after the first unbind, so a second call throws instead of touching
        // cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.tvGetCode = null;
        target.etPassword = null;
        target.tvChangeLogin = null;

        // Detaching goes through this object's references because two of the four listened views
        // have no target field.
        view_tv_reset_pwd.setOnClickListener(null);
        view_tv_reset_pwd = null;
        view_tv_click_register.setOnClickListener(null);
        view_tv_click_register = null;
        view_btn_login.setOnClickListener(null);
        view_btn_login = null;
        view_tv_change_login.setOnClickListener(null);
        view_tv_change_login = null;
    }
}
