/*
 * Shows the minor-mode notice with two buttons: one only closes it, the other opens
 * TeenagerModeSetPasswordActivity and then closes it. Clicks reach onClick through
 * TeenagerModeDialog_ViewBinding, so init has nothing to set up.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.bridevia.dreamapp.module.mine.TeenagerModeSetPasswordActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

//未成年模式dialog
public class TeenagerModeDialog extends BaseDialogFragment {
    @OnClick({R.id.btn_known, R.id.btn_teenagermode})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_known: //我已知道
                dismiss();
                break;
            case R.id.btn_teenagermode: //开启未成年模式
                Intent intent = new Intent(getContext(), TeenagerModeSetPasswordActivity.class);
                // The extra holds the string resource id as an int, not the text, so the opened
                // screen has to resolve it.
                intent.putExtra("title_content",R.string.teenagermode_open_title);
                startActivity(intent);
                dismiss();
                break;
        }
    }
    @Override
    public int getLayoutID() {
        return R.layout.dialog_teenagermode;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {

    }
}
