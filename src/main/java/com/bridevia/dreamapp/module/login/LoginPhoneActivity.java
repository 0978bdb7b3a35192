/*
 * Hosts phone login by showing either the password view or the code view inside fl_content. It
 * switches between them when a view calls onLoginTypeChange. Each view is created once, reused,
 * and given the saved login token and this activity as its callback. Back returns to the login
 * screen, and onDestroy releases whichever views were created.
 */
package com.bridevia.dreamapp.module.login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import app.route.Navigator;

import listener.LoginTypeListener;

import util.ImmersiveUtil;

import analytics.Analytics;

public class LoginPhoneActivity extends BaseActivity implements LoginTypeListener {

    @BindView(R.id.fl_content)
    public FrameLayout fl_content;

    public String token;

    public LoginPhonePwdView pwdView;
    public LoginPhoneCodeView codeView;

    @Override
    public void onLoginTypeChange(int type) {
        switchLoginType(type);
    }

    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        ImmersiveUtil.setStatusBarMode(true,this);
        return R.layout.activity_login_phone;
    }

    @Override
    public void initDo() {
        switchLoginType(2);
    }

    @Override
    public void initView() {
        setBackGroup(com.jpushlib.R.color.white);
        Analytics.onEvent(this, "LOGIN_INDEX_ENTER");
        // An empty string is used when no token is stored; it is passed to each view as its
        // current type.
        token = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");
    }

    @Override
    public void onBackPressed() {
        Navigator.toLogin(this);
        finish();
    }

    /**
     * Any click routed here behaves like back.
     */
    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (codeView != null) {
            codeView.destroyView();
        }
        if (pwdView != null) {
            pwdView.destroyView();
        }
        super.onDestroy();
    }

    public final void switchLoginType(int type) {
        // Only 1 means code login. For example, 2, which initDo and the code view's switch link
        // both pass, shows the password view.
        boolean usePwd = type != 1;
        // Clearing the container first keeps exactly one login view in it.
        fl_content.removeAllViews();
        if (usePwd) {
            if (pwdView == null) {
                pwdView = new LoginPhonePwdView(this);
            }
            pwdView.setCurrentType(token);
            pwdView.setCallBack(this);
            fl_content.addView(pwdView);
        } else {
            if (codeView == null) {
                codeView = new LoginPhoneCodeView(this);
            }
            codeView.setCurrentType(token);
            codeView.setCallBack(this);
            fl_content.addView(codeView);
        }
    }

}
