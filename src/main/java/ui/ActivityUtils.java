package ui;

import android.app.Activity;

/**
 * The state of a screen.
 */
public class ActivityUtils {

    /**
     * True while the screen is neither finishing nor destroyed.
     */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
