/*
 * Keeps a list of live activities, added in onActivityCreated and removed in onActivityDestroyed,
 * so its order is creation order. Lookups scan from the newest end. TabNavigator uses getActivity
 * to find the main screen and getTopActivity to find the screen in front of it.
 */
package stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, oldest first; the application registers it for every activity.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    public static final ActivityStack instance = new ActivityStack();

    /**
     * Changed only by the created and destroyed callbacks; an activity that is finishing stays
     * here until it is destroyed.
     */
    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public boolean hasActivity(Class<? extends Activity> type) {
        // Counts finishing activities too, since getActivity does not check isFinishing.
        return getActivity(type) != null;
    }

    /**
     * The newest open screen of the given class, or null.
     */
    public Activity getActivity(Class<? extends Activity> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Exact class match: an instance of a subclass of type is not returned.
            if (activities.get(i).getClass() == type) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * The newest open screen that is not closing, or null.
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Skips finishing activities, so a screen that is closing is never returned as the
            // top.
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishAll() {
        // Loops over a copy, so removals from activities during the loop cannot disturb the
        // iteration; entries leave the list only when destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
