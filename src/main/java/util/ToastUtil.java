package util;

import android.text.TextUtils;
import android.widget.Toast;

import app.AppContext;

/**
 * Short toasts from anywhere.
 */
public class ToastUtil {

    /** An empty text (a refusal whose dialog tells it) shows nothing. */
    public static void show(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int textRes) {
        Toast.makeText(AppContext.getContext(), textRes, Toast.LENGTH_SHORT).show();
    }

    /** longTime: a long toast. */
    public static void showMessage(String text, boolean longTime) {
        Toast.makeText(AppContext.getContext(), text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
