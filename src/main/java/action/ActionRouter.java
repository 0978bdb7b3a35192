package action;

import android.app.Activity;
import android.net.Uri;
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
        // the app's own link to a web page: <scheme>://webview?url=<page>
        Uri link = Uri.parse(action);
        if ("webview".equals(link.getHost()) && !TextUtils.isEmpty(link.getQueryParameter("url"))) {
            Navigator.openWeb(activity, link.getQueryParameter("url"), null, false);
            return true;
        }
        // a club's room (a club invite): <scheme>://club?roomid=<room>
        if ("club".equals(link.getHost()) && !TextUtils.isEmpty(link.getQueryParameter("roomid"))) {
            route.PageRouter.openLive(activity, link.getQueryParameter("roomid"), null, false);
            return true;
        }
        // top-up: <scheme>://pay
        if ("pay".equals(link.getHost())) {
            Navigator.openPay(activity);
            return true;
        }
        // the user's own posts: <scheme>://myblog
        if ("myblog".equals(link.getHost())) {
            Navigator.openBlogMine(activity);
            return true;
        }
        return false;
    }
}
