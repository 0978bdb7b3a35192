package util;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class ClickUtils {

    public static final long MIN_INTERVAL = 500;

    public static long lastClickTime;

    /**
     * True when the previous tap was less than half a second ago; the tap is then to be ignored.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
