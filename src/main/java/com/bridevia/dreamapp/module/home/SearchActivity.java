/*
 * Screen where the user types a user id and searches for it; a successful search opens that user's
 * profile. initView creates the loading dialog and fetches the input-method service that the
 * keyboard helpers use, and those helpers do nothing until it has run. A click logs an event,
 * hides the keyboard, rejects blank input with a toast, then shows the dialog while
 * UserManager.searchUser runs and dismisses it on both success and error.
 */
package com.bridevia.dreamapp.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import data.UserManager;

import model.UserInfo2;

import util.ToastUtil;

import app.route.Navigator;

import callback.ResultCallback;

import analytics.Analytics;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_userid)
    public EditText etUserid;
    @BindView(R.id.btn_search)
    public Button btnSearch;

    public LoadingDialog progressDialog;
    public InputMethodManager inputMethodManager;

    public void hideKeyboard(View v) {
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        setBack();
        progressDialog = new LoadingDialog(this);

        inputMethodManager = (InputMethodManager) etUserid.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initDo() {

    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        Analytics.onEvent(this, "SearchPage_Btn_Click");
        // Trimmed so that input made only of spaces counts as empty below.
        String userId = etUserid.getText().toString().trim();
        if (isKeyboardActive(etUserid)) {
            hideKeyboard(etUserid);
        }
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.show(R.string.input_correct_userid_please);
            return;
        }
        progressDialog.show();
        UserManager.searchUser(userId).subscribe(new ResultCallback<UserInfo2>() {
            @Override
            public void onError(String message) {
                ToastUtil.show(message);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(UserInfo2 userInfo2) {
                // The profile opens with the id returned by the search, not the typed text.
                Navigator.openUserProfile(SearchActivity.this,userInfo2.getUserId());
                progressDialog.dismiss();
            }
        });
    }

    public void showKeyboard(View v) {
        if (inputMethodManager != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Asks only whether the input method is active for any view; the EditText argument is not
     * consulted.
     */
    public boolean isKeyboardActive(EditText et) {
        return inputMethodManager != null && inputMethodManager.isActive();
    }
}
