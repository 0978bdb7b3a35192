/*
 * Shows a success screen after a coin top-up. Text passed in the launching intent is placed before
 * the fixed 金币充值成功 message.
 */
package com.bridevia.dreamapp.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

public class CoinChargeSsActivity extends BaseActivity {


    /**
     * Intent key for the text that goes before the success message; callers must put their string
     * under this name.
     */
    public static final String SUCCESS_TIP_EXTRA = "success_tip";
    @BindView(R.id.tv_hint)
    public TextView tv_hint;

    @Override
    public void initDo() {
        String tip = getIntent().getStringExtra(SUCCESS_TIP_EXTRA);
        // If the extra is missing, String.format writes "null", giving "null金币充值成功".
        tv_hint.setText(String.format("%s金币充值成功",tip));
    }

    @Override
    public void initView() {

        getTitleBar().setTitle("充值金币");
        setBack();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coin_charge_ss;
    }
}
