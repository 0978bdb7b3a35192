/*
 * Starts PictureSelector for one image, from the gallery or the camera, with cropping fixed at
 * construction and a request code of its own. The activity must forward its results to
 * handleActivityResult. That method ignores cancelled results and other request codes, then gives
 * the chosen file path to the listener set by setOnPickListener.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import util.PhotoPicker;

/**
 * One picture from the album or the camera (PictureSelector); the activity hands its results to
 * handleActivityResult, and the listener hears the picture's file path.
 */
public class ImagePicker {

    /**
     * Passed to forResult; handleActivityResult accepts only these two, so the activity's other
     * request codes must differ from them.
     */
    public static final int REQUEST_ALBUM = 3001, REQUEST_CAMERA = 3002;

    public interface Listener {
        void onPicked(String filePath);
    }

    public final Activity activity;
    public final boolean crop;
    public Listener listener;

    public ImagePicker(Activity activity, boolean crop) {
        this.activity = activity;
        this.crop = crop;
    }

    public void setOnPickListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Single selection mode, so the result list holds the one picked image.
     */
    public void openAlbum() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PhotoPicker.GlideEngine.instance)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(crop)
                .forResult(REQUEST_ALBUM);
    }

    public void openCamera() {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(PhotoPicker.GlideEngine.instance)
                .isEnableCrop(crop)
                .forResult(REQUEST_CAMERA);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA)) {
            return;
        }
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        // With no listener set, the result is dropped.
        if (picked == null || picked.isEmpty() || listener == null) {
            return;
        }
        LocalMedia media = picked.get(0);
        // Prefers the real path and falls back to getPath when it is empty; a crop path, when
        // present, overrides both. Example: a cropped image with real path /a.jpg and cut path
        // /b.jpg gives /b.jpg.
        String path = !TextUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath();
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            path = media.getCutPath();
        }
        listener.onPicked(path);
    }
}
