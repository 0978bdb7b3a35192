/*
 * Runs the password login form: it checks the phone and password, asks LoginPresenter to log in,
 * and handles the presenter's answers through the VerifyCodeView callbacks. Each answer that
 * carries on dismisses the loading dialog and picks the next screen from the server's
 * teenager-mode status. init changes the bound views and creates loadingDialog and presenter,
 * which onClick and the callbacks use, so it has to run after binding. The host supplies callBack
 * and currentType through the setters: the login button sends currentType along, and the switch
 * link reports through callBack.
 */
package com.bridevia.dreamapp.module.login;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.module.mine.SetPasswordActivity;
import com.bridevia.dreamapp.mvp.presenter.LoginPresenter;
import com.bridevia.dreamapp.ui.login.RegisterActivity;
import com.pingan.baselibs.base.BaseFrameView;
import com.quyx.dream.R;

import app.route.Navigator;

import data.MineApi;

import listener.LoginTypeListener;

import model.DisturbState;

import util.ClickUtils;
import util.ToastUtil;

import live.ui.VerifyCodeView;

import callback.SafeCallback;

import analytics.Analytics;

/**
 * The password login form, on the same layout as the code form (LoginPhoneCodeView): the code
 * field takes the password and the send-code button is hidden.
 */
public class LoginPhonePwdView extends BaseFrameView implements VerifyCodeView {
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.et_verify)
    public EditText etPassword;
    @BindView(R.id.tv_change_login)
    public TextView tvChangeLogin;

    public LoginPresenter presenter;
    public LoadingDialog loadingDialog;
    public LoginTypeListener callBack;
    /**
     * The stored login token that LoginPhoneActivity passes; sent with the login.
     */
    public String currentType;

    public LoginPhonePwdView(@NonNull Context context) {
        super(context);
    }

    public LoginPhonePwdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhonePwdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    public void init() {
        // The shared layout's send-code button has no role here, so it is hidden; it is also
        // absent from the @OnClick list.
        tvGetCode.setVisibility(View.GONE);
        // Text class with the password variation masks the typed characters in the field that the
        // layout names et_verify.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setHint(R.string.please_input_password);
        tvChangeLogin.setText(R.string.login_by_code);

        loadingDialog = new LoadingDialog(getContext());
        presenter = new LoginPresenter(this);
    }

    @OnClick({R.id.tv_reset_pwd, R.id.tv_click_register, R.id.btn_login, R.id.tv_change_login})
    public void onClick(View v) {
        // A tap that ClickUtils judges too close to the previous one is ignored before any branch
        // runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Both navigation cases finish the host. The cast assumes getContext() is an Activity
            // and throws ClassCastException otherwise.
            case R.id.tv_reset_pwd:
                // 忘记密码：设置新密码
                Navigator.startActivity(getContext(), SetPasswordActivity.class);
                ((Activity) getContext()).finish();
                break;
            case R.id.tv_click_register:
                Navigator.startActivity(getContext(), RegisterActivity.class);
                ((Activity) getContext()).finish();
                break;
            case R.id.btn_login: {
                String phone = mEtPhone.getText().toString().trim();
                // Only the length is checked, after trimming. For example, "1380013800" (10
                // characters) is rejected, while "13800138000" (11) goes on.
                if (phone.length() < 11) {
                    ToastUtil.show(R.string.input_correct_phone_please);
                    return;
                }
                // The password is not trimmed, so spaces count; only an empty field is rejected.
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(R.string.please_input_password);
                    return;
                }
                Analytics.onEvent(getContext(), "PWD_LOGIN_Click");
                // The dialog is dismissed in onCodeRequested, showCodeError and onTipMsg(String);
                // onTipMsg(int) leaves it showing.
                loadingDialog.show();
                presenter.loginByPassword(phone, password, currentType);
                break;
            }
            case R.id.tv_change_login:
                if (callBack != null) {
                    // 1 asks the host to show code login.
                    callBack.onLoginTypeChange(1);
                }
                break;
        }
    }

    /**
     * After the login: with teenager mode on, its screen first; else type 1 (a profile to
     * complete) opens profile completion and type 2 the main screen.
     */
    public final void checkTeenagerMode(final int type) {
        // The status request is sent with the argument false, and the callback below chooses the
        // screen.
        MineApi.getVerifyStatus(false).subscribeWith(new SafeCallback<DisturbState>() {
            @Override
            public void onSafeNext(DisturbState state) {
                // The answer can arrive after the view has lost its context, and navigation is
                // then skipped.
                if (getContext() == null) {
                    return;
                }
                // Status is checked before type, so status 1 wins for both callers. For example,
                // showCodeError (type 2) with status 0 ends at toCodeErrorPage, and with status 1
                // at toVerifyPage.
                if (state.getStatus() == 1) {
                    Navigator.toVerifyPage(getContext(), type, null);
                } else if (type == 1) {
                    Navigator.toCodeRequestedPage(getContext(), null);
                } else {
                    Navigator.toCodeErrorPage(getContext());
                }
            }

            @Override
            public void onError(String msg) {
                // A failed status request only shows the message, and no screen opens.
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * This is the presenter's success path, and it maps to type 1.
     */
    @Override
    public void onCodeRequested() {
        loadingDialog.dismiss();
        checkTeenagerMode(1);
    }

    /**
     * The error text is not shown; this path also moves on to checkTeenagerMode, with type 2.
     */
    @Override
    public void showCodeError(String error) {
        loadingDialog.dismiss();
        checkTeenagerMode(2);
    }

    /**
     * This is left empty because this form never requests a code.
     */
    @Override
    public void getCodeSuccess() {
    }

    /**
     * This is left empty, so a resource-id tip neither shows text nor dismisses the loading
     * dialog.
     */
    @Override
    public void onTipMsg(int strResId) {
    }

    @Override
    public void onTipMsg(String errMsg) {
        loadingDialog.dismiss();
        ToastUtil.show(errMsg);
    }

    /**
     * The switch link does nothing until this is set; a null listener makes the tap a no-op.
     */
    public void setCallBack(LoginTypeListener callBack) {
        this.callBack = callBack;
    }

    /**
     * The value is passed as is to loginByPassword, including null if it was never set.
     */
    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }
}
