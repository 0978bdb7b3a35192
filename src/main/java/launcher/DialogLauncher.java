package launcher;

import android.app.Activity;
import android.app.AlertDialog;

import com.quyx.dream.R;

/**
 * Shows the app's follow-up dialogs.
 */
public class DialogLauncher {

    /**
     * Tells the user the greetings went out and the replies come to the messages.
     */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.greet_sent_tip)
                .setPositiveButton(R.string.greet_sent_ok, null)
                .show();
    }
}
