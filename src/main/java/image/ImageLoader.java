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

    /**
     * A round avatar.
     */
    public static void loadAvatar(String url, ImageView imageView) {
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    /**
     * A picture with rounded corners of the given radius (dp).
     */
    public static void loadRound(String url, ImageView imageView, int radius) {
        int px = (int) (radius * imageView.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(imageView).load(url).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(Math.max(px, 1))).into(imageView);
    }

    /**
     * A round picture; the options' border shows as the view's ring.
     */
    public static void loadWithOptions(String url, ImageView imageView, imageloader.ImageOptions options) {
        imageView.setPadding(options.borderWidth, options.borderWidth, options.borderWidth, options.borderWidth);
        imageView.setBackground(options.ring());
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    /**
     * Loads the picture at the given height (px), its width following its shape.
     */
    public static void loadWithHeight(String url, ImageView imageView, int height) {
        Glide.with(imageView).load(url).override(Target.SIZE_ORIGINAL, height).into(imageView);
    }

    /**
     * Loads the picture at the given size (px).
     */
    public static void loadWithSize(String url, ImageView imageView, int width, int height) {
        Glide.with(imageView).load(url).override(width, height).into(imageView);
    }

    /**
     * The picture itself, fetched on the calling thread (not the main one); null when it cannot be
     * had.
     */
    public static android.graphics.drawable.Drawable loadDrawable(String url) {
        try {
            return Glide.with(app.AppContext.getContext()).load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads the picture with the view's scale type set first.
     */
    public static void loadScaled(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * A video's cover: a frame of the video, or the thumb picture when no frame can be had.
     */
    public static void loadVideoCover(String videoUrl, ImageView imageView, android.content.Context context, String thumbUrl) {
        Glide.with(context).load(videoUrl).error(Glide.with(context).load(thumbUrl)).into(imageView);
    }

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * A picture as the background of any view, at the given size (px).
     */
    public static void loadBackground(String url, final android.view.View view, int width, int height) {
        Glide.with(view).load(url).override(width, height).into(new com.bumptech.glide.request.target.CustomViewTarget<android.view.View, android.graphics.drawable.Drawable>(view) {
            @Override
            protected void onResourceCleared(android.graphics.drawable.Drawable placeholder) {
                view.setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
            }

            @Override
            public void onResourceReady(android.graphics.drawable.Drawable resource, com.bumptech.glide.request.transition.Transition<? super android.graphics.drawable.Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    /**
     * A call's cover picture, shown as the listener says.
     */
    public static void load(String url, ImageView imageView, cover.CoverLoadListener listener) {
        Glide.with(imageView).load(url).listener(listener).into(imageView);
    }

    /**
     * A picture of the app's own (drawable).
     */
    public static void loadRes(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }
}
