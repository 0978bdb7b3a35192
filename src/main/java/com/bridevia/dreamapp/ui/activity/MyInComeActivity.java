/*
 * Sets up an income screen. onCreate adds back navigation and a title after the base setup, and
 * getContentViewId supplies the activity_my_in_come layout. initDo then looks up the balance and
 * integral text views by id so that other code can fill them.
 */
package com.bridevia.dreamapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

public class MyInComeActivity extends BaseActivity {


    public TextView tvBalance;
    public TextView tvIntegral;

    @Override
    public void initView() {
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBack();
        setTitle("我的收益");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_in_come;
    }

    @Override
    public void initDo() {

        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }


}
