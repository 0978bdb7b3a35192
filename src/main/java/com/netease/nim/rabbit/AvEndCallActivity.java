/*
 * Shows the end-of-call screen. start() puts the call's config into the intent as JSON,
 * getContentView() builds the AvEndCallView, initView() makes its close action finish the screen,
 * and initDo() parses the config back and hands it to the view. initView() and initDo() both use
 * the view that getContentView() creates.
 */
package com.netease.nim.rabbit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.netease.nim.rabbit.view.AvEndCallView;
import com.pingan.baselibs.base.BaseActivity;

/**
 * 通话结束页：AvEndCallView 全屏显示，关闭即退出。
 */
public class AvEndCallActivity extends BaseActivity {

    private static final String EXTRA_CONFIG = "av_call_config";

    private AvEndCallView endCallView;

    public static void start(Activity activity, AvCallConfig config) {
        Intent intent = new Intent(activity, AvEndCallActivity.class);
        // The config travels as a JSON string under EXTRA_CONFIG, and initDo() rebuilds it with
        // Gson under the same key.
        intent.putExtra(EXTRA_CONFIG, new Gson().toJson(config));
        activity.startActivity(intent);
    }

    @Override
    public View getContentView() {
        endCallView = new AvEndCallView(this);
        return endCallView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        endCallView.setActionListener(new AvEndCallView.ActionListener() {
            @Override
            public void endCallBack() {
                finish();
            }
        });
    }

    @Override
    public void initDo() {
        // A missing extra gives a null string, which Gson turns into a null config, so the view
        // keeps its bare layout.
        AvCallConfig config = new Gson().fromJson(getIntent().getStringExtra(EXTRA_CONFIG), AvCallConfig.class);
        if (config != null) {
            endCallView.initData(config);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared video preview before the base teardown.
        endCallView.destroyView();
        super.onDestroy();
    }
}
