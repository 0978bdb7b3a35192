package launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.route.Navigator;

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

    /**
     * The messages: the main screen on its messages tab.
     */
    public void openMessageCenter(Context context) {
        Navigator.openMainTab(context, 3);
    }

    /**
     * A short tip under the view; a touch outside closes it.
     */
    public void showTipPopup(View anchorView, Context context) {
        TextView tip = new TextView(context);
        tip.setText(R.string.nav_tip);
        tip.setBackgroundColor(0xCC000000);
        tip.setTextColor(0xFFFFFFFF);
        tip.setPadding(20, 12, 20, 12);
        PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchorView);
    }
}
