package com.pingan.baselibs.base;

import android.app.Application;

/**
 * Application base; the instance is kept for code that has no Context at hand.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Hook: the app's Application overrides it to start the third-party SDKs once the user has
     * agreed to the privacy terms; the base library starts none.
     */
    public void initThirdParty() {
    }
}
