package media;

import com.luck.picture.lib.style.PictureSelectorUIStyle;

/** The look of the album picker. */
public class PictureConfig {

    public static PictureSelectorUIStyle getStyle() {
        return PictureSelectorUIStyle.ofDefaultStyle();
    }
}
