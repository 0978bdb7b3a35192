package com.bridevia.dreamapp;

import com.pingan.baselibs.base.BaseApplication;

import app.AppContext;
import app.route.AppNavigatorImpl;
import login.LoginSdk;
import navigation.NavigatorApi;
import stack.ActivityStack;

/**
 * The app: joins the parts that the screens reach through static helpers.
 */
public class DreamApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        NavigatorApi.Holder.api = new AppNavigatorImpl();
    }

    /**
     * The user agreed to the privacy terms: the login SDKs may start.
     */
    @Override
    public void initThirdParty() {
        LoginSdk.init(this);
    }
}
