/*
 * Shows progress while an update package downloads, then offers to install it. init starts the
 * download through DownLoadUtil's shared instance with this dialog as the progress listener, so
 * setUpdateInfo must be called before the dialog is shown. DownLoadUtil then calls onProgress,
 * which moves the bar; at 100 the sure button switches from sending the user home to installing.
 * onDismiss clears the listener and reports result 104, so later progress callbacks no longer
 * reach this dialog.
 */
package com.bridevia.dreamapp.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bridevia.dreamapp.download.DownFileService;
import com.bridevia.dreamapp.download.utils.DownLoadUtil;
import com.jpushlib.R;
import com.pingan.baselibs.base.BaseDialogFragment;

import app.AppContext;

import model.SettingItem;

public class UploadApkProgressDialog extends BaseDialogFragment implements DownFileService.OnProgressListener {
    public SettingItem updateInfo;
    public boolean forceUpdate = false;
    public boolean downloadFinished = false;

    @BindView(R.id.cancel_tv)
    public TextView cancel_tv;

    @BindView(com.quyx.dream.R.id.cancel_view)
    public View cancel_view;

    @BindView(com.quyx.dream.R.id.progress_bar)
    public ProgressBar progress_bar;

    @BindView(com.quyx.dream.R.id.progress_tv)
    public TextView progress_tv;

    @BindView(com.quyx.dream.R.id.sure_tv)
    public TextView sure_tv;

    @Override
    public int getLayoutID() {
        return com.quyx.dream.R.layout.dialog_upload_progress_layout;
    }

    public UploadApkProgressDialog setUpdateInfo(SettingItem updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    @Override
    public boolean cancelOutside() {
        return !this.forceUpdate;
    }

    @Override
    public void init() {
        DownLoadUtil.instance.setListener(this).download(AppContext.getContext(), this.updateInfo.getDownloadUrl());
        // This is read only after the download has started, so the forced flag affects the
        // controls but not whether downloading begins; update type 2 hides cancelling, as in the
        // update prompt.
        this.forceUpdate = this.updateInfo.getUpdateType() == 2;
        setCancelable(!this.forceUpdate);
        this.cancel_tv.setVisibility(this.forceUpdate ? 8 : 0);
        this.cancel_view.setVisibility(this.forceUpdate ? 8 : 0);
        this.progress_bar.setMax(100);
        // Set here by hand because the binding class wires no click listeners for this dialog.
        this.cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadApkProgressDialog.this.dismiss();
            }
        });
        this.sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UploadApkProgressDialog.this.downloadFinished) {
                    DownLoadUtil.instance.install(UploadApkProgressDialog.this.getContext());
                    return;
                }
                // still downloading: move the app to the background
                Intent home = new Intent("android.intent.action.MAIN");
                home.addCategory("android.intent.category.HOME");
                UploadApkProgressDialog.this.startActivity(home);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DownLoadUtil.instance.setListener(null);
        if (this.resultListener != null) {
            this.resultListener.onDialogResult(104, null);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onProgress(final int progress) {
        // The bar is set directly, but the text changes go through post, so they run later on the
        // UI thread in the order of the calls.
        this.progress_bar.setProgress(progress);
        this.progress_tv.post(new Runnable() {
            @Override
            public void run() {
                UploadApkProgressDialog.this.progress_tv.setText(progress + "%");
                // A value of 100 first writes "100%" and then replaces it with the completion text
                // in the same run, while 57 only shows "57%"; downloadFinished is set last, after
                // the button label changes.
                if (progress >= 100) {
                    UploadApkProgressDialog.this.progress_tv.setText("下载完成");
                    UploadApkProgressDialog.this.sure_tv.setText("点击安装");
                    UploadApkProgressDialog.this.downloadFinished = true;
                }
            }
        });
    }
}
