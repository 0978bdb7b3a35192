package util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Picks pictures from the phone's album (PictureSelector); the picked ones come back to the
 * activity's onActivityResult with request code 1.
 */
public class PhotoPicker {

    public static final int REQUEST_ALBUM = 1;

    /**
     * One picture.
     *
     * @param camera whether the album offers taking a photo too
     */
    public static void openAlbum(Activity activity, boolean camera) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isCamera(camera)
                .forResult(REQUEST_ALBUM);
    }
}
