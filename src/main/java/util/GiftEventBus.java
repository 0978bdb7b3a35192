package util;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * The combo window after a gift: a room registers when the gift shop closes with a gift sent, and
 * hears the seconds left and the end, when the gift can no longer be repeated as a combo. One
 * window runs at a time; registering while it runs joins it.
 */
public class GiftEventBus {

    public static final long COMBO_MILLIS = 5000;

    private static final GiftEventBus instance = new GiftEventBus();

    public interface Listener {
        void onCountDownTicks(long millis);

        void onCountDownFinish();
    }

    public final List<Listener> listeners = new ArrayList<>();
    public CountDownTimer timer;

    public static GiftEventBus getInstance() {
        return instance;
    }

    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (timer != null) {
            return;
        }
        timer = new CountDownTimer(COMBO_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (Listener l : new ArrayList<>(listeners)) {
                    l.onCountDownTicks(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                for (Listener l : new ArrayList<>(listeners)) {
                    l.onCountDownFinish();
                }
            }
        };
        timer.start();
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
