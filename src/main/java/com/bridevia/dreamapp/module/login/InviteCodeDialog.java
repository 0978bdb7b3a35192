/*
 * Dialog with cancel and jump buttons. Cancel only closes it; jump first reports result code 1
 * with no data to the result listener, if one is set, and then closes.
 */
package com.bridevia.dreamapp.module.login;

import android.view.View;

import butterknife.OnClick;

import com.jpushlib.R;
import com.pingan.baselibs.base.BaseDialogFragment;

public class InviteCodeDialog  extends BaseDialogFragment {
    public InviteCodeDialog() {
    }

    @Override
    public int getLayoutID() {
        return com.quyx.dream.R.layout.dialog_invite_code;
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.btn_cancel, com.quyx.dream.R.id.btn_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case com.quyx.dream.R.id.btn_jump:
                // Without a listener, jump just dismisses the dialog.
                if(resultListener!=null){
                    resultListener.onDialogResult(1,null);
                }
                dismiss();
                break;
            default:
        }
    }
}
