/*
 * A Glide listener that blurs the ImageView a picture has just loaded into, by radius pixels on
 * both axes. A radius of 0, which the no-argument constructor sets, leaves the picture plain.
 */
package cover;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a call's cover picture (the other side's avatar behind the video): blurred by the radius
 * (px) once it is shown; 0 shows it plain.
 */
public class CoverLoadListener implements RequestListener<Drawable> {

    public final int radius;

    public CoverLoadListener() {
        this(0);
    }

    public CoverLoadListener(int radius) {
        this.radius = radius;
    }

    /**
     * Returning false lets Glide handle the failure in its usual way.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // RenderEffect exists only from Android 12 (API S), so older systems and targets that are
        // not ImageViews show the picture unblurred.
        if (radius > 0 && target instanceof ImageViewTarget && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ImageView view = ((ImageViewTarget<Drawable>) target).getView();
            view.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
        }
        // False lets Glide still put the drawable into the target; the listener only adds the
        // effect to the view.
        return false;
    }
}
