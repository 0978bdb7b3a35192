/*
 * Info screen for the teenager mode while it is off: its only button opens
 * TeenagerModeSetPasswordActivity with the opening title and then closes this screen.
 */
package com.bridevia.dreamapp.module.mine;

import android.content.Intent;
import android.view.View;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

/**
 * 青少年模式 未开启: tells what the mode does; the button goes on to set the guardian password.
 */
public class TeenagerModeOpenActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagermode_open;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.teenagermode_title);
        // The activity itself is the listener, so the tap arrives in onClick below.
        findViewById(R.id.btn_teenagermode_open).setOnClickListener(this);
    }

    @Override
    public void initDo() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_teenagermode_open) {
            Intent intent = new Intent(this, TeenagerModeSetPasswordActivity.class);
            intent.putExtra(TeenagerModeSetPasswordActivity.EXTRA_TITLE_CONTENT, R.string.teenagermode_open_title);
            startActivity(intent);
            // finish takes this screen off the back stack, so leaving the password screen does not
            // come back here.
            finish();
        }
    }
}
