/*
 * A full-width sheet anchored to the bottom that offers an album option and a cancel option.
 * Choosing the album reports RESULT_ALBUM to the result listener before dismissing, while cancel
 * dismisses with no report. init marks avatar_ll selected from the current user's gender and shows
 * descText when it is set, so setDescText must be called before showing.
 */
package com.bridevia.dreamapp.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import data.UserManager;

import model.UserInfo2;

import util.ScreenUtils;

public class SelectPhotoDialog extends BaseDialogFragment {
    public static final int RESULT_ALBUM = 1;

    @BindView(R.id.avatar_ll)
    public View avatar_ll;
    @BindView(R.id.desc_tv)
    public TextView desc_tv;

    public String descText;

    public SelectPhotoDialog setDescText(String text) {
        this.descText = text;
        return this;
    }

    @OnClick({R.id.rl_dialog_cancel,R.id.rl_dialog_album})
    public void click(View view){
        switch (view.getId()){
            case R.id.rl_dialog_cancel:
                dismiss();
                break;
            case R.id.rl_dialog_album:
                if (resultListener != null) {
                    resultListener.onDialogResult(RESULT_ALBUM, null);
                }
                dismiss();
                break;
        }

    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    public void init() {
        UserInfo2 userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            // Selected only when getGender() returns 2; with no current user the view keeps its
            // default state.
            avatar_ll.setSelected(userInfo.getGender() == 2);

        }
        // An empty or null descText keeps the layout's own text.
        if (!TextUtils.isEmpty(descText)) {
            desc_tv.setText(descText);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.select_photo_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

}
