package floatwindow;

import android.os.Build;
import android.provider.Settings;

import app.AppContext;

/**
 * The floating message window shown over other apps.
 */
public class MsgFloatManager {

    public static final MsgFloatManager instance = new MsgFloatManager();

    /**
     * The user's switch for the window.
     */
    public boolean switchedOn = true;

    public static MsgFloatManager getInstance() {
        return instance;
    }

    /**
     * True when the system lets the app draw over other apps, without which the window cannot
     * show.
     */
    public boolean isEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContext.getContext());
    }

    public void setEnabled(boolean enabled) {
        switchedOn = enabled;
    }
}
