/*
 * Lets the signed-in user edit their nickname. initDo prefills the field from the cached user, and
 * a text watcher toggles the clear icon as the text changes. Tapping the title's right-hand save
 * text sends the name to UserManager.updateNickname behind a loading dialog. The screen closes
 * only after the update succeeds.
 */
package com.bridevia.dreamapp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.UserUpdateResp;

import data.UserManager;

import model.UserInfo2;

import util.ToastUtil;

import text.StringUtil;

import callback.ResultCallback;

public class NickNameActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    public LoadingDialog loadingDialog;


    @Override
    public void initView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initDo() {
        loadingDialog = new LoadingDialog(this);

        setBack();
        setTitle(R.string.nickname);
        setTitleRightText(getString(R.string.save), com.jpushlib.R.color.pink);
        // Hidden at start; the watcher added next shows it once the field has text.
        ivDelete.setVisibility(View.GONE);


        // The watcher is attached before setText, so prefilling a stored nickname fires
        // afterTextChanged and reveals the clear icon.
        etNickname.addTextChangedListener(this);
        final UserInfo2 loginUserInfo = UserManager.getCurrentUser();
        if (null == loginUserInfo) {
            return;
        }

        etNickname.setText(loginUserInfo.getNickname());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();

        if (viewId == com.jpushlib.R.id.tv_title_right) {
            submitNickname();
        }

    }

    @OnClick(R.id.iv_delete)
    public void onViewClicked() {

        // Clearing the text also hides this icon through afterTextChanged.
        etNickname.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String newtext = s.toString();
        // Empty text uses INVISIBLE, which keeps the icon's space, unlike the GONE set in initDo.
        ivDelete.setVisibility(StringUtil.isEmpty(newtext) ? View.INVISIBLE : View.VISIBLE);

    }

    public final void submitNickname() {
        String nickname = etNickname.getText().toString();

        // Only the trimmed copy is checked, but the untrimmed text is sent: "  Ann " goes out with
        // its spaces, while "   " is rejected.
        if (TextUtils.isEmpty(nickname.trim())) {
            ToastUtil.show(R.string.input_correct_nickname_please);
            return;
        }
        loadingDialog.show();
        UserManager.updateNickname(nickname).subscribe(new ResultCallback<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp userUpdateResp) {
                ToastUtil.show("修改成功，等待后台审核");
                loadingDialog.dismiss();
                finish();
            }

            // On error the dialog closes but the screen stays open so the user can retry.
            @Override
            public void onError(String error) {
                ToastUtil.show(error);
                loadingDialog.dismiss();
            }
        });

    }
}
