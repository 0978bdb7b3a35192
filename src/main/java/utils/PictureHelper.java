package utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Full-screen preview of picked media (PictureSelector).
 */
public class PictureHelper {

    /**
     * Opens the preview at position; download allows saving the shown picture.
     */
    public static void preview(Activity activity, int position, List<LocalMedia> medias, boolean download) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .isNotPreviewDownload(!download)
                .openExternalPreview(position, medias);
    }
}
