/*
 * Prompt shown when a newer app version is available. setApkInfo must be called before the dialog
 * is shown; it decides from the update type whether the update is forced. That flag controls
 * cancelability, dismissal by touching outside, and the dismiss button. The option button opens an
 * UploadApkProgressDialog and hands it the same result listener. onDismiss reports result 104 only
 * when no update was started, so in that case the progress dialog makes the report instead.
 */
package com.bridevia.dreamapp.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jpushlib.R;
import com.pingan.baselibs.base.BaseDialogFragment;

import model.SettingItem;

public class UpdateApkDialog extends BaseDialogFragment {
    public SettingItem apkInfo;
    public boolean forceUpdate = false;
    public ProgressDialog progressDialog;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(com.quyx.dream.R.id.tv_dismiss)
    public Button tvDismiss;

    @BindView(com.quyx.dream.R.id.tv_title)
    public TextView tvTitle;
    public String versionName = "1.0.0";
    public boolean updateStarted;

    public UpdateApkDialog setApkInfo(SettingItem apkInfo) {
        this.apkInfo = apkInfo;
        // update type 2 cannot be skipped by the user
        boolean force = false;
        if (apkInfo.getUpdateType() == 2) {
            force = true;
        }
        this.forceUpdate = force;
        setCancelable(!force);
        return this;
    }

    @Override
    public boolean cancelOutside() {
        return !this.forceUpdate;
    }

    @Override
    public int getLayoutID() {
        return com.quyx.dream.R.layout.dialog_update_layout;
    }

    @Override
    public void init() {
        if (this.apkInfo == null) {
            return;
        }
        this.tvTitle.setText(this.apkInfo.getTitle());
        this.tvContent.setText(this.apkInfo.getContent());
        this.versionName = this.apkInfo.getVersion();
        // 8 is View.GONE and 0 is View.VISIBLE, so a forced update hides the button that would
        // close the prompt, while setCancelable has already blocked the back key.
        this.tvDismiss.setVisibility(this.forceUpdate ? 8 : 0);
    }

    @OnClick({com.quyx.dream.R.id.tv_option, com.quyx.dream.R.id.tv_dismiss})
    public void onClick(View v) {
        if (this.apkInfo == null) {
            return;
        }
        int id = v.getId();
        if (id == com.quyx.dream.R.id.tv_option) {
            // Set before dismiss because dismiss triggers onDismiss, which checks this flag to
            // skip the 104 report.
            this.updateStarted = true;
            dismiss();
            new UploadApkProgressDialog().setUpdateInfo(this.apkInfo).setResultListener(this.resultListener).show(getFragmentManager(), null);
        } else if (id == com.quyx.dream.R.id.tv_dismiss) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.resultListener != null && !this.updateStarted) {
            this.resultListener.onDialogResult(104, null);
        }
        super.onDismiss(dialog);
    }
}
