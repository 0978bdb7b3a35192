/*
 * Lets the user reset a password using a phone number and an SMS verification code. commit serves
 * both the send-code and submit buttons: it validates the input locally, shows the loading dialog
 * and hands off to PasswordPresenter. The presenter answers through the CodeView callbacks, which
 * dismiss the dialog and then start the resend countdown, show a message or leave the screen.
 * initDo must run before any click, because commit and the callbacks use the dialog, presenter and
 * timer it creates. Back presses open LoginPhoneActivity instead of returning to the previous
 * screen.
 */
package com.bridevia.dreamapp.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.login.LoginPhoneActivity;
import com.bridevia.dreamapp.mvp.presenter.PasswordPresenter;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import stack.ActivityStack;

import util.ToastUtil;

import live.ui.CodeView;

import navigation.TabNavigator;

import timer.VerifyCountDownTimer;

import app.route.Navigator;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseActivity implements CodeView {

    @BindView(R.id.et_phone) public EditText et_phone;
    @BindView(R.id.et_code) public EditText et_code;
    @BindView(R.id.et_pwd_new) public EditText et_pwd_new;
    @BindView(R.id.et_pwd_sure) public EditText et_pwd_sure;
    @BindView(R.id.tv_send_code) public TextView tv_send_code;

    public PasswordPresenter presenter;

    public LoadingDialog loadingDialog;
    public VerifyCountDownTimer countDownTimer;

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.set_password);
    }

    @Override
    public void initDo() {
        loadingDialog = new LoadingDialog(this, R.string.str_requesting);
        presenter = new PasswordPresenter(this);
        // Counts 60000 ms in 1000 ms steps, i.e. 60 ticks, and is given tv_send_code to drive.
        countDownTimer = new VerifyCountDownTimer(this, 60000L, 1000L, tv_send_code);
    }

    @Override
    public void getCodeSuccess() {
        // Uses loadingDialog without a null check, so it relies on initDo having already run.
        loadingDialog.dismiss();
        countDownTimer.start();
        ToastUtil.show(R.string.send_success);
    }

    @Override
    public void onCodeExpired() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        ToastUtil.show(R.string.str_pwd_reset_success);
        // After the reset-success toast, if MainActivity is still on the activity stack the first
        // tab is selected; otherwise onBackPressed opens the login screen and finishes this one.
        if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            TabNavigator.selectTab(0);
        } else {
            onBackPressed();
        }

    }


    @Override
    public void onTipMsg(int resid) {

    }

    @Override
    public void onTipMsg(String msg) {
        loadingDialog.dismiss();
        ToastUtil.show(msg);
    }

    @Override
    public void onBackPressed() {
        // Starting the login screen before finish() means the user lands on login rather than on
        // whatever launched this screen.
        Navigator.startActivity(this, LoginPhoneActivity.class);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The title back button takes the same path as the system back key.
        if (view.getId() == com.jpushlib.R.id.tv_title_back) {
            onBackPressed();
        }
    }

    @OnClick({R.id.btn_commit, R.id.tv_send_code})
    public void commit(View view) {
        String phone = et_phone.getText().toString().trim();
        // This check runs before the branch, so it applies to both buttons; after trimming, only
        // length is checked and any input of 11 or more characters passes.
        if (phone.length() < 11) {
            ToastUtil.show(R.string.input_correct_phone_please);
            return;
        }
        // Both tv_send_code and btn_commit are bound to this method, and the view id picks the
        // branch.
        int i = view.getId();
        if (i == com.jpushlib.R.id.btn_commit) {
            String code = et_code.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(R.string.input_correct_verifycode_please);
                return;
            }
            String psw = et_pwd_new.getText().toString();
            // Unlike the phone, the password is not trimmed, so surrounding spaces count toward
            // the 6-character minimum and must match in the confirmation.
            if (psw.length() < 6) {
                ToastUtil.show(R.string.input_correct_password_please);
                return;
            }
            String psw_sure = et_pwd_sure.getText().toString();
            if (!psw.equals(psw_sure)) {
                ToastUtil.show(R.string.input_password_not_same);
                return;
            }
            // The dialog stays up until a presenter callback (getCodeSuccess, onCodeExpired or
            // onTipMsg(String)) dismisses it.
            loadingDialog.show();
            presenter.resetPassword(phone, code, psw);
        } else if (i == R.id.tv_send_code) {
            loadingDialog.show();
            presenter.sendCode(phone);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null-checked because they exist only after initDo has run.
        if(countDownTimer != null){
            countDownTimer.onFinish();
        }
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
