/*
 * Lists five phone images and a back icon. Tapping an image opens NotifySettingNew2Activity with
 * that image's type string under EXTRA_TYPE, and the back icon behaves like the system back
 * button.
 */
package com.bridevia.dreamapp.module.mine;

import android.view.View;

import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import util.ClickUtils;

import app.route.Navigator;

public class NotifySettingNewActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_notify_setting_new;
    }

    @Override
    public void initView() {
        setTitle("设备不掉线");
    }

    @Override
    public void initDo() {

    }
    @OnClick({R.id.iv_phone_xiaomi, R.id.iv_phone_huawei, R.id.iv_phone_oppo,
            R.id.iv_phone_vivo, R.id.iv_phone_rongyao, R.id.ic_back})
    @Override
    public void onClick(View v) {
        // ClickUtils.isFastClick adds its own repeat-tap guard on top of the binding's debounce,
        // so a quick double tap doesn't open a guide twice.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.iv_phone_huawei:
                Navigator.open(this, NotifySettingNew2Activity.class, NotifySettingNew2Activity.EXTRA_TYPE, "huawei");
                break;
            case R.id.iv_phone_xiaomi:
                Navigator.open(this, NotifySettingNew2Activity.class, NotifySettingNew2Activity.EXTRA_TYPE, "xiaomi");
                break;
            case R.id.iv_phone_oppo:
                Navigator.open(this, NotifySettingNew2Activity.class, NotifySettingNew2Activity.EXTRA_TYPE, "oppo");
                break;
            case R.id.iv_phone_vivo:
                Navigator.open(this, NotifySettingNew2Activity.class, NotifySettingNew2Activity.EXTRA_TYPE, "vivo");
                break;
            case R.id.iv_phone_rongyao:
                Navigator.open(this, NotifySettingNew2Activity.class, NotifySettingNew2Activity.EXTRA_TYPE, "rongyao");
                break;
        }
    }
}
