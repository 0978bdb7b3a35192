package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system's settings screens for this app.
 */
public class NavigationUtil {

    /** A settings screen was opened. */
    public static final int RESULT_OPENED = 102;
    /** No settings screen could be opened. */
    public static final int RESULT_NONE = 103;

    /**
     * The phone makers' own auto-start managers, tried in turn before the app's details page.
     */
    public static final ComponentName[] AUTO_START_PAGES = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
    };

    /**
     * The app's notification settings (or its details page on older systems); returns
     * RESULT_OPENED or RESULT_NONE.
     */
    public static int openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = detailsIntent(activity);
        }
        if (start(activity, intent) || start(activity, detailsIntent(activity))) {
            return RESULT_OPENED;
        }
        return RESULT_NONE;
    }

    /**
     * The maker's auto-start manager when the phone has one, else the app's details page.
     */
    public static int openAutoStart(Activity activity) {
        for (ComponentName page : AUTO_START_PAGES) {
            if (start(activity, new Intent().setComponent(page))) {
                return RESULT_OPENED;
            }
        }
        return start(activity, detailsIntent(activity)) ? RESULT_OPENED : RESULT_NONE;
    }

    /**
     * The system's page where the app may be allowed to draw over other apps (its details page
     * before Android 6); returns RESULT_OPENED or RESULT_NONE.
     */
    public static int openOverlaySettings(Activity activity) {
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()))
                : detailsIntent(activity);
        return start(activity, intent) ? RESULT_OPENED : RESULT_NONE;
    }

    static Intent detailsIntent(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.getPackageName(), null));
    }

    static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // not on this phone, or not open to other apps
            return false;
        }
    }
}
