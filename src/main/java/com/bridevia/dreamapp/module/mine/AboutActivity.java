/*
 * Shows the About screen: a version label, an optional filing-number row and an update check.
 * initDo creates an AboutPresenter bound to this view. Tapping tv_update asks the presenter to
 * check for an update. showShareSetting takes a SettingItem and either opens the update dialog or
 * reports that there is no update. The filing row is shown and made clickable only when the
 * session's AppConfig carries a non-empty number.
 */
package com.bridevia.dreamapp.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.bridevia.dreamapp.dialog.UpdateApkDialog;
import com.bridevia.dreamapp.mvp.presenter.AboutPresenter;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import session.AppSession;

import model.AppConfig;
import model.SettingItem;

import util.ClickUtils;
import utils.StringUtils;
import util.ToastUtil;

import live.ui.ShareSettingView;

import app.route.Navigator;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements ShareSettingView {

    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_update)
    public TextView tvUpdate;
    @BindView(R.id.tv_beian_number)
    public TextView tvBeianNumber;
    @BindView(R.id.l_beian)
    public View l_beian;

    public AboutPresenter presenter;



    @Override
    public void initDo() {
        presenter = new AboutPresenter(this);
    }

    @Override
    public void initView() {
        setBack();
        setTitle(com.jpushlib.R.string.about_us);
        // The version is a fixed string passed into the format resource, not read from the
        // installed package.
        tvVersion.setText(getString(com.jpushlib.R.string.format_version_name, "1.0.5"));

        // A missing config, missing filing info or empty number each hide the row, so the click
        // listener below is attached only when a number is present.
        AppConfig appConfig = AppSession.getInstance().getConfig();
        //备案信息不为空时才显示
        if (appConfig == null || appConfig.getBeianInfo() == null || TextUtils.isEmpty(appConfig.getBeianInfo().getBeianNumber())) {
            l_beian.setVisibility(View.GONE);
        } else {
            tvBeianNumber.setText(appConfig.getBeianInfo().getBeianNumber());
            l_beian.setVisibility(View.VISIBLE);
            l_beian.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // This is an extra throttle on top of the debouncing listener; a click judged
                    // too fast is dropped.
                    if (ClickUtils.isFastClick())
                        return;
                    // Opens the filing URL in the in-app web page with an empty title; the URL is
                    // read from the config again at click time.
                    Navigator.openWeb(AboutActivity.this, appConfig.getBeianInfo().getBeianUrl(),
                        "",true);
                }
            });
        }


    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.show(msg);

    }

    @Override
    public void onTipMsg(int msgResId) {

    }

    @OnClick(R.id.tv_update)
    public void onViewClicked() {
        presenter.checkUpdate();
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void showShareSetting(SettingItem data) {
        // A SettingItem equal to a freshly constructed one counts as no update, just like null, so
        // only an item whose content differs opens the dialog.
        if(data != null && (!StringUtils.isEqual(new SettingItem(),data))){
            UpdateApkDialog dialog = new UpdateApkDialog().setApkInfo(data);
            dialog.show(getSupportFragmentManager(),null);
        }
        else
        {
            ToastUtil.show(com.jpushlib.R.string.no_update);
        }
    }


}
