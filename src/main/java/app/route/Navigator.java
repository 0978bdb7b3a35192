package app.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridevia.dreamapp.module.mine.AboutActivity;
import com.bridevia.dreamapp.module.mine.FeedbackActivity;
import com.bridevia.dreamapp.module.mine.NotifySettingActivity;
import com.bridevia.dreamapp.module.mine.SettingsActivity;
import com.bridevia.dreamapp.web.BrowserActivity;

/**
 * Opens the app's screens.
 */
public class Navigator {

    public static void startActivity(Context context, Class<?> type) {
        Intent intent = new Intent(context, type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a web page in the app's browser screen, with its title (null: the page's own) and,
     * when share is true, a share button.
     */
    public static void openWeb(Context context, String url, String title, boolean share) {
        Intent intent = new Intent(context, BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, url)
                .putExtra(BrowserActivity.EXTRA_TITLE, title)
                .putExtra(BrowserActivity.EXTRA_SHARE, share);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toSetting(Context context) {
        startActivity(context, SettingsActivity.class);
    }

    public static void openAbout(Context context) {
        startActivity(context, AboutActivity.class);
    }

    public static void openFeedback(Context context) {
        startActivity(context, FeedbackActivity.class);
    }

    public static void openNotifySettings(Context context) {
        startActivity(context, NotifySettingActivity.class);
    }

    /**
     * Opens the screen with one string extra.
     */
    public static void open(Activity activity, Class<?> type, String key, String value) {
        activity.startActivity(new Intent(activity, type).putExtra(key, value));
    }

    /**
     * Back to the login screen (the app's launcher), closing every other screen.
     */
    public static void toLogin(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
