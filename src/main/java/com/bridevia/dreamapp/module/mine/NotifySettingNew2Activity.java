/*
 * Shows a single zoomable guide image chosen by the type extra, with a title built from a per-type
 * label. initDo records the screen size, then maps the type to a drawable and label and hands the
 * drawable to loadPreview. loadPreview asks Glide to load the image at a size fitted by
 * ImageUtils, picks the scale type from the image's shape, and resizes the view to fill the space
 * below the bars in portrait.
 */
package com.bridevia.dreamapp.module.mine;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jpushlib.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.pingan.baselibs.base.BaseActivity;

import ui.ActivityUtils;
import ui.ImageShapeUtils;
import ui.ImageUtils;
import util.ScreenUtils;

public class NotifySettingNew2Activity extends BaseActivity {
    /**
     * Intent extra key; NotifySettingNewActivity puts one of five type strings under it.
     */
    public static final String EXTRA_TYPE = "type";
    @BindView(R.id.preview_image) public PhotoView previewImage;
    public int screenWidth;
    public int screenHeight;

    @Override
    public int getContentViewId() {
        return com.quyx.dream.R.layout.activity_notify_setting_new2;
    }

    @Override
    public void initView() {
        setBack();
    }

    @Override
    public void initDo() {
        // Captured before loadPreview because adjustPreviewLayout compares them to detect portrait
        // and uses them for the view size.
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        Drawable drawable = null;
        String phone = null;
        // The checks are independent ifs, but since the type strings differ at most one of them
        // can match.
        if ("xiaomi".equals(type)) {
            drawable = ContextCompat.getDrawable(this, com.quyx.dream.R.drawable.notify_xiaomi);
            phone = "小米";
        }
        if ("huawei".equals(type)) {
            drawable = ContextCompat.getDrawable(this, com.quyx.dream.R.drawable.notify_huawei);
            phone = "华为";
        }
        if ("oppo".equals(type)) {
            drawable = ContextCompat.getDrawable(this, com.quyx.dream.R.drawable.notify_oppo);
            phone = "OPPO";
        }
        if ("vivo".equals(type)) {
            drawable = ContextCompat.getDrawable(this, com.quyx.dream.R.drawable.notify_vivo);
            phone = "VIVO";
        }
        if ("rongyao".equals(type)) {
            drawable = ContextCompat.getDrawable(this, com.quyx.dream.R.drawable.notify_rongyao);
            phone = "荣耀";
        }
        // The per-type label is the prefix of a fixed title suffix.
        setTitle(String.format("%s手机指南", phone));
        loadPreview(drawable);

    }

    public void loadPreview(Drawable drawable) {
        // Returns early when ActivityUtils reports this activity inactive, so no Glide request or
        // layout change happens.
        if (!ActivityUtils.isActive(this)) {
            return;
        }
        int[] imageSize = getImageSize(drawable);
        // The intrinsic size goes through ImageUtils.fitSize, and Glide's override then decodes at
        // that size instead of the drawable's native one.
        int[] previewSize = ImageUtils.fitSize(imageSize[0], imageSize[1]);
        Glide.with(this)
           .load(drawable)
            .override(previewSize[0], previewSize[1]).into(previewImage);
        updateScaleType(drawable);
        adjustPreviewLayout(drawable);
    }
    public final int[] getImageSize(Drawable drawable) {
        return new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
    }

    public final void updateScaleType(Drawable drawable) {
        // ImageShapeUtils decides from width and height alone; a tall image fills the view width
        // and is cropped, while any other image is fitted whole.
        if (ImageShapeUtils.isTallImage(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())) {
            previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    // Sizes the preview to the screen below the title and system bars in portrait
    public final void adjustPreviewLayout(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, so the size check skips the resize for it,
        // as it does in landscape.
        if (screenWidth < screenHeight && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // With no title bar, nothing is subtracted for it.
            int titleBarHeight = getTitleBar() != null ? getResources().getDimensionPixelSize(R.dimen.common_title_bar_height) : 0;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
            params.width = screenWidth;
            // Example: a 1080x2340 screen with a 144 px title bar, 72 px status bar and 126 px
            // navigation bar gives a 1080x1998 view.
            params.height = screenHeight - titleBarHeight -
                    (ScreenUtils.getStatusBarHeight(this) + ScreenUtils.getNavigationBarHeight(this));
            params.gravity = Gravity.TOP;
        }
    }
}
