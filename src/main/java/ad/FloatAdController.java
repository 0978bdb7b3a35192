package ad;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.home.floatad.FloatAdView;

/**
 * Moves the floating ad half out of the screen's edge, faded, while its list scrolls, and back
 * when the list rests.
 */
public class FloatAdController {

    public final FloatAdView adView;

    public FloatAdController(FloatAdView adView) {
        this.adView = adView;
    }

    public void onScrollStateChanged(int state) {
        if (adView == null) {
            return;
        }
        boolean resting = state == RecyclerView.SCROLL_STATE_IDLE;
        adView.animate()
                .translationX(resting ? 0 : adView.getWidth() / 2f)
                .alpha(resting ? 1f : 0.5f)
                .setDuration(200)
                .start();
    }
}
