package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage events, recorded in the app only.
 */
public class Analytics {

    /**
     * The events of this run, oldest first.
     */
    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String event) {
        events.add(event);
    }
}
