/*
 * Payment confirmation screen that only shows its layout, with a back button and the 充值金币 ("top up
 * coins") title; it has no logic of its own.
 */
package com.bridevia.dreamapp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quyx.dream.R;

public class ConfirmPayActivity extends com.pingan.baselibs.base.BaseActivity {


    @Override
    public void initDo() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_confirm_pay;
    }
    @Override
    public void onCreate(Bundle savedInstanceStat){
        super.onCreate(savedInstanceStat);
        setBack();
        setTitle("充值金币");
    }

    @Override
    public View getContentView() {
        return null;
    }
}
