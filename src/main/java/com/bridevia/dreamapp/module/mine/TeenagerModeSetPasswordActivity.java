/*
 * Runs a two-step guardian password setup for teenager mode. The user enters a 4-character code,
 * presses the button to move to a confirmation step, then enters it again. The second press
 * compares the two entries and sends the password to the server through MineApi with the action
 * "save". The code input's listener writes into password or confirmPassword depending on
 * isConfirming, so these three fields are the state shared between the listener, viewClick and
 * savePassword. On success the local TEENAGER_MODE_OPEN flag is set, TeenagerModeCloseActivity is
 * opened and this screen finishes.
 */
package com.bridevia.dreamapp.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.CodeEditText;
import com.pingan.baselibs.widget.TitleLayout;
import com.quyx.dream.R;

import data.MineApi;
import data.UserManager;

import model.UserInfo2;

import util.ToastUtil;

import java.util.Objects;

import callback.ResultCallback;
import callback.ResultData;

/**
 * 青少年模式 设置密码
 */

public class TeenagerModeSetPasswordActivity extends BaseActivity {

    /**
     * Intent extra key holding a string resource id that initView passes to the title bar.
     */
    public static final String EXTRA_TITLE_CONTENT = "title_content";

    /**
     * Stays 0 when the intent is null or lacks EXTRA_TITLE_CONTENT, because getIntExtra falls back
     * to 0.
     */
    @StringRes
    public int titleResId;

    public String password;
    public String confirmPassword;
    /**
     * Starts false and is set to true by the first button press. Nothing here sets it back to
     * false, so every later full entry overwrites confirmPassword.
     */
    public boolean isConfirming;

    @BindView(R.id.title_teenagermode_set_password)
    public TextView title_teenagermode_set_password;
    @BindView(R.id.code_et_teenagermode_set_password)
    public CodeEditText code_et_teenagermode_set_password;
    @BindView(R.id.btn_teenagermode_set_password)
    public View btn_teenagermode_set_password;
    //加载器
    public LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagermode_set_password;
    }

    public final void updateTitle(boolean confirming) {
        String title = (confirming ? "确认监护密码" : "设置监护密码");
        title_teenagermode_set_password.setText(title);
    }

    @Override
    public void initDo() {
        loadingDialog = new LoadingDialog(this);

        // The button is enabled only at exactly 4 characters, and the text is saved at that point.
        // A shorter entry disables the button but keeps whatever value was stored last.
        code_et_teenagermode_set_password.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence text, int length) {
                if (length == 4) {
                    btn_teenagermode_set_password.setEnabled(true);
                    if (!isConfirming) {
                        password = text.toString();
                    } else {
                        confirmPassword = text.toString();
                    }
                } else {
                    btn_teenagermode_set_password.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            titleResId = getIntent().getIntExtra(EXTRA_TITLE_CONTENT, 0);
        }

        TitleLayout titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftButton(0, R.mipmap.ic_back_black_1, this);
            titleBar.setTitle(titleResId);
            titleBar.setTitleColor(R.color.black_1A1A1A);
        }
    }

    @OnClick({
            R.id.btn_teenagermode_set_password
    })
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_teenagermode_set_password:
                // On the first press the field is cleared and the button disabled, so the
                // confirmation step needs a fresh full entry before savePassword can run.
                if (!isConfirming) {
                    isConfirming = true;
                    updateTitle(true);
                    code_et_teenagermode_set_password.setText("");
                    btn_teenagermode_set_password.setEnabled(false);
                } else {
                    savePassword();
                }
                break;
        }
    }

    public final void savePassword() {
        // Returns without feedback if either entry has not been captured.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            return;
        }
        // For example, "1234" against "1243" shows the mismatch toast and stays on the confirm
        // step; re-typing only replaces confirmPassword.
        if (!Objects.equals(password, confirmPassword)) {
            ToastUtil.show("两次输入的密码不一致");
            return;
        }
        UserInfo2 user = UserManager.getCurrentUser();
        // With no current user, only the failure toast is shown and no request is sent.
        if (user == null) {
            ToastUtil.show(com.jpushlib.R.string.set_failed);
            return;
        }
        //显示进度条
        if (loadingDialog != null) loadingDialog.show();

        // Only password is sent, since savePassword has already checked that it equals
        // confirmPassword. The loading dialog is dismissed in both callbacks.
        MineApi.teenagerModePassword(user.getUserId(), password, "save").subscribe(new ResultCallback<ResultData>() {

            @Override
            public void onSuccess(ResultData bean) {
                ToastUtil.show(com.jpushlib.R.string.set_success);

                if (loadingDialog != null) loadingDialog.dismiss();
                // Records locally that teenager mode is now on, and does so only after the server
                // reports success.
                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true);
                //跳转
                startActivity(new Intent(TeenagerModeSetPasswordActivity.this, TeenagerModeCloseActivity.class));
                // Finishing removes this setup screen from the back stack behind the close screen.
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(com.jpushlib.R.string.set_failed);

                //取消进度条
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        });
    }
}
