package utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import androidx.fragment.app.Fragment;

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

    /**
     * Opens the album for pictures (min to max of them); the picked ones come back to the
     * fragment's onActivityResult with request code 1. selected: those ticked already (may be null).
     */
    public static void open(Fragment fragment, PictureSelectorUIStyle style, int max, int min, boolean camera,
                            boolean crop, boolean compress, List<LocalMedia> selected) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(util.PhotoPicker.GlideEngine.instance)
                .setPictureUIStyle(style)
                .maxSelectNum(max)
                .minSelectNum(min)
                .isCamera(camera)
                .isEnableCrop(crop)
                .isCompress(compress)
                .selectionData(selected)
                .forResult(1);
    }
}
