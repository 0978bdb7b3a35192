package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import stack.ActivityStack;

/**
 * The application and its top screen, for code that has no context of its own.
 */
public class AppContext {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * The screen the user sees, or null when none is open.
     */
    public static Activity getTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }
}
