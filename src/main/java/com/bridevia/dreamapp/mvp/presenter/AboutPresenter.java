/*
 * Asks the server whether a newer app version exists: checkUpdate posts the installed version name
 * to extGetNewUrl and hands the SettingItem answer to the view's showShareSetting, or the error
 * text to onTipMsg.
 */
package com.bridevia.dreamapp.mvp.presenter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import app.AppContext;
import callback.ResultCallback;
import live.ui.ShareSettingView;
import model.SettingItem;

/**
 * The update check of the about screen.
 */
public class AboutPresenter {

    public ShareSettingView view;

    public AboutPresenter(ShareSettingView view) {
        this.view = view;
    }

    /**
     * Sends the app's version; the server answers with a newer one, or an empty item when there
     * is none.
     */
    public void checkUpdate() {
        ApiGenerator.<SettingItem>post(ApiEndpoints.extGetNewUrl, SettingItem.class, "version", versionName())
                .subscribe(new ResultCallback<SettingItem>() {
                    @Override
                    public void onSuccess(SettingItem data) {
                        view.showShareSetting(data);
                    }

                    @Override
                    public void onError(String msg) {
                        view.onTipMsg(msg);
                    }
                });
    }

    /**
     * Reads versionName from the PackageManager entry for this app's own package name; if the
     * lookup throws NameNotFoundException the method returns null, and checkUpdate passes that
     * null on as the version.
     */
    public static String versionName() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
