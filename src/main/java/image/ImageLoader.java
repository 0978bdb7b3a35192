package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Loads pictures into views (Glide).
 */
public class ImageLoader {

    /**
     * Loads the picture at the given width, its height following its shape.
     */
    public static void loadImage(String url, ImageView imageView, int width) {
        Glide.with(imageView).load(url).override(width, Target.SIZE_ORIGINAL).into(imageView);
    }

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * A picture of the app's own (drawable).
     */
    public static void loadRes(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }
}
