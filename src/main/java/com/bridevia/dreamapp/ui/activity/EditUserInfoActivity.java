/*
 * Declares an activity on BaseActivity whose initView and initDo hooks are empty and whose
 * getContentViewId returns 0.
 */
package com.bridevia.dreamapp.ui.activity;

import com.pingan.baselibs.base.BaseActivity;

public class EditUserInfoActivity extends BaseActivity {

    @Override
    public void initView() {
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initDo() {

    }
}
