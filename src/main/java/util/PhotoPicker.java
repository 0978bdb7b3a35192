/*
 * Builds PictureSelector requests for one picture, several pictures or videos, each loading
 * through the shared GlideEngine and returning under REQUEST_ALBUM. GlideEngine is the library's
 * image loader. It does plain loads for previews and center-cropped ones for folders and the grid.
 * Its bitmap load reports its loading state to the library's callback and chooses between the
 * ordinary view and the long-image view.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Picks pictures from the phone's album (PictureSelector); the picked ones come back to the
 * activity's onActivityResult with request code 1.
 */
public class PhotoPicker {

    /**
     * All three pickers use this one code, so onActivityResult alone cannot tell a picture pick
     * from a video pick.
     */
    public static final int REQUEST_ALBUM = 1;

    /**
     * One picture.
     *
     * @param camera whether the album offers taking a photo too
     */
    public static void openAlbum(Activity activity, boolean camera) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.instance)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isCamera(camera)
                .forResult(REQUEST_ALBUM);
    }

    /**
     * Up to max pictures; the ones in selected (may be null) start picked.
     */
    public static void openGallery(Activity activity, int max, boolean camera, java.util.List<com.luck.picture.lib.entity.LocalMedia> selected) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.instance)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(max)
                .isCamera(camera)
                .selectionData(selected)
                .forResult(REQUEST_ALBUM);
    }

    /**
     * Up to max videos from the album.
     */
    public static void pickVideo(Activity activity, int max, boolean camera) {
        // No selection mode is set here, so the library's default mode applies.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.instance)
                .maxSelectNum(max)
                .isCamera(camera)
                .forResult(REQUEST_ALBUM);
    }

    /**
     * The album's pictures, loaded with Glide.
     */
    public static class GlideEngine implements ImageEngine {

        /**
         * Holds no state, so one engine serves every picker, including PictureHelper's.
         */
        public static final GlideEngine instance = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
            // Loaded as a Bitmap so setResource can hand it to either the ImageView or the
            // subsampling view.
            Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // The super call keeps ImageViewTarget's placeholder handling before the
                    // callback shows its loading state.
                    super.onLoadStarted(placeholder);
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failure also hides the loading state, so it does not stay up when the
                    // picture cannot be loaded.
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                protected void setResource(Bitmap resource) {
                    // Loading is hidden before the null check, so it ends even when no bitmap
                    // arrives.
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    if (resource == null) {
                        return;
                    }
                    // A visible long-image view takes the bitmap; otherwise view, the ImageView
                    // given to the target, shows it directly.
                    if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                        longImageView.setImage(ImageSource.bitmap(resource));
                    } else {
                        view.setImageBitmap(resource);
                    }
                }
            });
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // centerCrop fills the folder cover and cuts off what overflows.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Grid cells are likewise cropped to fill, unlike the plain preview load.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
