/*
 * Asks the user to open notification settings. The button passes the activity to
 * NavigationUtil.openNotificationSettings, keeps the code it returns and dismisses; onDismiss then
 * reports that code to the result listener. Any other way of dismissing reports
 * NavigationUtil.RESULT_NONE.
 */
package com.bridevia.dreamapp.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import utils.NavigationUtil;

public class NotifyPermissionDialog extends BaseDialogFragment implements android.view.View.OnClickListener {
    @BindView(R.id.btn_open)
    public Button btn_open;

    public int resultCode = NavigationUtil.RESULT_NONE;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_notify_permission;
    }

    @Override
    public void init() {
        btn_open.setOnClickListener(this);
    }


    @Override
    public void onClick(android.view.View v) {
        Activity act = getActivity();
        // With no attached activity the click is dropped and the dialog stays open.
        if (act == null) {
            return;
        }

        resultCode = NavigationUtil.openNotificationSettings(act);
        dismiss();
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (resultListener != null) {
            resultListener.onDialogResult(resultCode, null);
        }

        super.onDismiss(dialog);
    }
}
