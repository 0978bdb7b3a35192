package action;

import android.app.Activity;
import android.text.TextUtils;

import app.route.Navigator;

/**
 * Opens what an action link from the server names.
 */
public class ActionRouter {

    /**
     * A web link opens in the app's browser. Returns false for an empty or unknown action, which
     * then opens nothing.
     */
    public static boolean route(Activity activity, String action) {
        if (activity == null || TextUtils.isEmpty(action)) {
            return false;
        }
        if (action.startsWith("http://") || action.startsWith("https://")) {
            Navigator.openWeb(activity, action, null, false);
            return true;
        }
        return false;
    }
}
