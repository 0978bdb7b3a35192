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

    public static final Analytics instance = new Analytics();

    /**
     * The page the user is on, for the events that follow; null for none.
     */
    public String page;

    public static Analytics getInstance() {
        return instance;
    }

    public void setPage(String page, String extra) {
        this.page = page;
    }

    public static void onEvent(Context context, String event) {
        events.add(event);
    }

    /**
     * An event with where it happened and who it concerns (e.g. coins short when sending a gift).
     */
    public void report(String event, String source, String target) {
        events.add(event + ":" + source + ":" + target);
    }
}
