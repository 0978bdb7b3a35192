// Stand-in for SVGAPlayer-Android's SVGAImageView: draws nothing; playing an item reports each
// loop (onRepeat) and the end (onFinished) a second apart, as the real view does for a one-second
// animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public static final long LOOP_MS = 1000;

    public SVGAVideoEntity videoItem;
    public int loops;
    public SVGACallback callback;
    public boolean isAnimating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Plays the item: loops times (0: once), then finishes. */
    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        isAnimating = true;
        final int total = Math.max(loops, 1);
        for (int i = 1; i <= total; i++) {
            final boolean last = i == total;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    callback.onRepeat();
                    if (last) {
                        isAnimating = false;
                        callback.onFinished();
                    }
                }
            }, LOOP_MS * i);
        }
    }
}
