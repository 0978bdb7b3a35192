package imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * How image.ImageLoader.loadWithOptions draws a round picture: a ring of the given width (dp)
 * and colour around it.
 */
public class ImageOptions {

    public final int borderWidth;
    public final int borderColor;

    public ImageOptions(Context context, int borderWidthDp, int borderColor) {
        this.borderWidth = (int) (borderWidthDp * context.getResources().getDisplayMetrics().density + 0.5f);
        this.borderColor = borderColor;
    }

    public Drawable ring() {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(borderColor);
        return ring;
    }
}
