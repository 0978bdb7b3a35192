/*
 * Collects a feedback description and an optional contact, and submits them through
 * MineApi.submitFeedback when the title bar's right-side text is tapped. A loading dialog is shown
 * during the request and dismissed on both outcomes. The screen closes only on success.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;
import android.widget.EditText;

import dialog.LoadingDialog;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import data.MineApi;

import util.ToastUtil;

import callback.ResultCallback;
import callback.ResultData;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.editText_description)
    public EditText editTextDescription;
    @BindView(R.id.editText_contact)
    public EditText editTextContact;

    public LoadingDialog progressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initDo() {

    }

    @Override
    public void initView() {
        setBack();
        setTitle(com.jpushlib.R.string.user_feedback);
        // Passing this as the listener sends the right-text click into onClick below.
        setTitleRightText(getString(com.jpushlib.R.string.commit), this);
        progressDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == com.jpushlib.R.id.tv_title_right) {
            // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
            if ("".equals(editTextDescription.getText().toString().trim())) {
                ToastUtil.show(com.jpushlib.R.string.no_feedback_content);
                return;
            }
            progressDialog.show();
            // The contact text is sent as typed, even when it is empty.
            MineApi.submitFeedback(editTextContact.getText().toString(),editTextDescription.getText().toString())
                .subscribe(new ResultCallback<ResultData>() {
                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.show(com.jpushlib.R.string.feedback_failed);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        ToastUtil.show(com.jpushlib.R.string.feedback_success);
                        progressDialog.dismiss();
                        // On error the screen stays open with the text kept, so the user can
                        // submit again.
                        finish();
                    }
                });
        }
    }
}
