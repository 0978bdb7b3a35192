package compat;

import android.os.Build;

/**
 * Checks of the system version.
 */
public class AndroidVersion {

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
