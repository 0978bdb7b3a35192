/*
 * Lets the current user turn teenager mode off by entering a four-character password. initView
 * finds the code input and the button and routes the button's tap to onClick. initDo creates the
 * loading dialog and enables the button only when the input reports a length of 4. A tap sends the
 * password to the server with the action "close". Success clears the stored TEENAGER_MODE_OPEN
 * flag and finishes the screen, while failure shows the message and empties the input.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.CodeEditText;
import com.quyx.dream.R;

import callback.ResultCallback;
import callback.ResultData;
import data.MineApi;
import data.UserManager;
import dialog.LoadingDialog;
import model.UserInfo2;
import util.ToastUtil;

/**
 * 青少年模式 已开启: the guardian password turns it off.
 */
public class TeenagerModeCloseActivity extends BaseActivity {

    public CodeEditText codeEditText;
    public View btnClose;
    public LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagermode_close;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.teenagermode_title);
        codeEditText = findViewById(R.id.code_et_teenagermode_close);
        btnClose = findViewById(R.id.btn_teenagermode_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void initDo() {
        loadingDialog = new LoadingDialog(this);
        // the button works once all 4 digits are in
        btnClose.setEnabled(false);
        codeEditText.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence text, int length) {
                // The button follows the reported length: 4 enables it and any other value
                // disables it.
                btnClose.setEnabled(length == 4);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any view the base class handles still gets its handling.
        super.onClick(v);
        if (v.getId() == R.id.btn_teenagermode_close) {
            close(codeEditText.getText().toString());
        }
    }

    public void close(String password) {
        UserInfo2 user = UserManager.getCurrentUser();
        // Without a current user the tap does nothing, and no dialog is shown.
        if (user == null) return;
        loadingDialog.show();
        MineApi.teenagerModePassword(user.getUserId(), password, "close").subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                loadingDialog.dismiss();
                // The local flag is cleared only after the server accepts the password.
                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false);
                ToastUtil.show(R.string.teenagermode_closed);
                finish();
            }

            @Override
            public void onError(String msg) {
                // On failure the flag stays as it was, so teenager mode remains on locally.
                loadingDialog.dismiss();
                ToastUtil.show(msg);
                // Clearing the input after a failure lets the user type all four characters again.
                codeEditText.setText("");
            }
        });
    }
}
