package navigation;

import android.app.Activity;
import android.content.Intent;

import com.bridevia.dreamapp.module.MainActivity;

import stack.ActivityStack;

/**
 * Brings the main screen to the front (closing the screens above it) on one of its tabs.
 */
public class TabNavigator {

    public static void selectTab(int index) {
        MainActivity main = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
        if (main == null) {
            return;
        }
        if (index < main.tabs.size()) {
            main.selectTab(index);
        }
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top != null && top != main) {
            top.startActivity(new Intent(top, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
