package util;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar: the layout drawn under it, and its icons dark or light.
 */
public class ImmersiveUtil {

    /**
     * A transparent status bar over the screen's own background.
     */
    public static void setImmersive(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param dark true for dark icons (on a light background)
     */
    public static void setStatusBarMode(boolean dark, Activity activity) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(dark);
    }

    /**
     * @param enabled true to draw the layout under the status bar
     */
    public static void setImmersive(boolean enabled, Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), !enabled);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
