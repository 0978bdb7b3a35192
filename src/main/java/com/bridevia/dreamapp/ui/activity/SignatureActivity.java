/*
 * Lets the user edit their profile signature. The field is filled from the current user, and a
 * counter shows how many of 30 characters remain. The title bar's right-hand text sends the new
 * value to the server. A loading dialog covers the request, and the screen closes only on success.
 */
package com.bridevia.dreamapp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dialog.LoadingDialog;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.UserUpdateResp;

import data.UserManager;

import model.UserInfo2;

import util.ToastUtil;

import text.StringUtil;

import callback.ResultCallback;

/**
 * 编辑签名
 */
public class SignatureActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_signature)
    public EditText etSignature;
    @BindView(R.id.tv_num)
    public TextView tvNum;

    /**
     * Created in initDo, so it exists before any save can be requested.
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_signature;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDo() {
        loadingDialog = new LoadingDialog(this);

        setBack();
        setTitle(R.string.personal_signature);
        setTitleRightText(getString(R.string.save), com.jpushlib.R.color.pink);
        // The listener is added before setText so that filling in the stored signature also
        // updates the counter.
        etSignature.addTextChangedListener(this);

        UserInfo2 mUserInfo = UserManager.getCurrentUser();
        // With no current user the field stays empty and the counter is not set until the user
        // types.
        if (mUserInfo == null) {
            return;
        }
        etSignature.setText(mUserInfo.getSignature());
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the right-hand title text triggers a save; other ids get just the base class
        // handling.
        if (v.getId() == com.jpushlib.R.id.tv_title_right) {
            saveSignature();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String info = s.toString();

        if (StringUtil.isEmpty(info)) {
            tvNum.setText(String.format("%s", 30));
            return;
        }

        int length = info.length();
        // The counter is 30 minus the length, e.g. "hello" shows 25.
        tvNum.setText(String.format("%s", (30 - length)));
    }

    public final void saveSignature() {
        String signature = etSignature.getText().toString();
        // Trimming only for the check rejects whitespace-only input, yet the untrimmed text is
        // what gets sent.
        if (TextUtils.isEmpty(signature.trim())) {
            ToastUtil.show(R.string.input_correct_signature_please);
            return;
        }

        loadingDialog.show();
        UserManager.updateSignature(signature).subscribe(new ResultCallback<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp resp) {
                ToastUtil.show("修改成功，等待后台审核");
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
                // On error the dialog is dismissed but the screen stays open, so the user can edit
                // and save again.
                loadingDialog.dismiss();
            }
        });
    }
}
