/*
 * Phone and verification-code login form shown by LoginPhoneActivity, acting as the view for a
 * LoginPresenter. Get code checks the phone number, shows the loading dialog and asks the
 * presenter for a code. Login checks both fields and logs in with the phone, the code and the
 * host's token. The presenter callbacks close the dialog and either start the 60-second countdown
 * or look up a verify status to choose the next page.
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

import timer.VerifyCountDownTimer;

import callback.SafeCallback;

import analytics.Analytics;

public class LoginPhoneCodeView extends BaseFrameView implements VerifyCodeView {
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_reset_pwd)
    public TextView tvResetPwd;
    @BindView(R.id.tv_click_register)
    public TextView mTvClickRegister;
    @BindView(R.id.et_verify)
    public EditText etVerify;
    @BindView(R.id.tv_change_login)
    public TextView tvChangeLogin;

    public VerifyCountDownTimer countDownTimer;
    public LoginPresenter presenter;
    public LoadingDialog loadingDialog;
    public LoginTypeListener callBack;
    /**
     * Login token set by the host and passed unchanged to loginByCode.
     */
    public String currentType;

    public LoginPhoneCodeView(@NonNull Context context) {
        super(context);
    }

    public LoginPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_phone_login;
    }

    /**
     * Adapts the layout to code login: the reset-password link is hidden, the code input is
     * numeric, and the switch is labelled for password login. The context is cast to Activity for
     * the timer, so this view must sit in an Activity.
     */
    @Override
    public void init() {
        tvResetPwd.setVisibility(View.GONE);
        tvGetCode.setText(com.jpushlib.R.string.get_vert_code);
        etVerify.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvChangeLogin.setText(R.string.login_by_pwd);
        etVerify.setHint(com.jpushlib.R.string.please_input_vert_code);

        loadingDialog = new LoadingDialog(getContext());
        presenter = new LoginPresenter(this);

        // Counts down 60,000 ms in 1,000 ms ticks, showing the time on tvGetCode.
        countDownTimer = new VerifyCountDownTimer((Activity) getContext(), 1000 * 60, 1000, tvGetCode);
    }

    /**
     * If the trimmed phone has fewer than 11 characters, or the code is empty, a toast is shown
     * and false is returned. Only length is checked, so any 11 or more characters pass.
     */
    public final boolean checkInput() {
        String phone = mEtPhone.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtil.show(R.string.input_correct_phone_please);
            return false;
        }
        String verifyCode = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(R.string.input_correct_verifycode_please);
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_reset_pwd, R.id.tv_click_register, R.id.tv_get_code, R.id.btn_login, R.id.tv_change_login})
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_reset_pwd:
                // 跳转到 设置密码界面
                if (getContext() != null) {
                    // After navigating, the host Activity is finished so back does not return to
                    // this login screen.
                    Navigator.startActivity(getContext(), SetPasswordActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.tv_click_register:
                // 跳转到注册界面
                if (getContext() != null) {
                    Navigator.startActivity(getContext(), RegisterActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.tv_get_code: {
                String phone = mEtPhone.getText().toString().trim();
                // Same 11-character rule as checkInput, but no code is needed to request one.
                if (phone.length() < 11) {
                    ToastUtil.show(R.string.input_correct_phone_please);
                    return;
                }
                // 发送验证码
                loadingDialog.show();
                // The dialog stays up until the presenter calls getCodeSuccess, onCodeRequested,
                // showCodeError or onTipMsg(String), each of which dismisses it.
                presenter.getVerifyCode(phone);
                break;
            }
            case R.id.btn_login:
                // 验证码登录
                if (checkInput()) {
                    Analytics.onEvent(getContext(), "CODE_LOGIN_Click");
                    loadingDialog.show();
                    // The phone is trimmed, but the code is passed as typed.
                    presenter.loginByCode(mEtPhone.getText().toString().trim(), etVerify.getText().toString(), currentType);
                }
                break;
            case R.id.tv_change_login:
                // 切换登录方式
                if (callBack != null) {
                    // 2 selects the password view in LoginPhoneActivity.switchLoginType.
                    callBack.onLoginTypeChange(2);
                }
                break;
        }
    }

    /**
     * Fetches the verify status and picks a page from it and type. Status 1 opens the verify page
     * with 1 or 2; otherwise type 1 opens the code-requested page and any other type opens the
     * code-error page. Nothing opens if the context is null or the request fails.
     */
    public final void sendVerifyCode(final int type) {
        MineApi.getVerifyStatus(false).subscribeWith(new SafeCallback<DisturbState>() {
            @Override
            public void onSafeNext(DisturbState disturbState) {
                int mStatus = disturbState.getStatus();
                // For example, onCodeRequested passes 1: status 1 leads to toVerifyPage with 1,
                // and any other status leads to toCodeRequestedPage.
                if (type == 1) {
                    if (getContext() != null) {
                        if (mStatus == 1) {
                            Navigator.toVerifyPage(getContext(), 1, null);
                            return;
                        }
                        Navigator.toCodeRequestedPage(getContext(), null);
                    }
                } else {
                    if (getContext() != null) {
                        if (mStatus == 1) {
                            Navigator.toVerifyPage(getContext(), 2, null);
                            return;
                        }
                        Navigator.toCodeErrorPage(getContext());
                    }
                }
            }

            // Errors are ignored, so a failed status lookup leaves the user on this form with the
            // dialog already closed.
            @Override
            public void onError(Throwable t) {
            }
        });
    }

    @Override
    public void onCodeRequested() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Type 1 sends the status check down the code-requested branch.
        sendVerifyCode(1);
    }

    @Override
    public void showCodeError(String errMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Type 0 sends the status check down the code-error branch, so the error message itself is
        // not shown.
        sendVerifyCode(0);
    }

    /**
     * Starts the 60-second countdown, then closes the dialog and confirms the send with a toast.
     */
    @Override
    public void getCodeSuccess() {
        //倒计时
        countDownTimer.start();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(R.string.send_success);
    }

    @Override
    public void onDetachedFromWindow() {
        // callBack is cleared so a detached view cannot switch the host's login type. The views
        // stay bound, as the host adds this view again when the user switches back.
        this.callBack = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Tips given as a resource id are ignored and leave the loading dialog as it is.
     */
    @Override
    public void onTipMsg(int strResId) {
    }

    /**
     * Tips given as text close the dialog and show the message as a toast.
     */
    @Override
    public void onTipMsg(String errMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(errMsg);
    }

    public void setCallBack(LoginTypeListener callBack) {
        this.callBack = callBack;
    }

    /**
     * The host calls this on every switch, so the token is set again each time the view is shown.
     */
    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }
}
