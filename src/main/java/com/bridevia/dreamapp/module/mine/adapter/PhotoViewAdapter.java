/*
 * Loads each PhotoInfo's url into the photo_view of item_photo_view; no other field of the item is
 * used.
 */
package com.bridevia.dreamapp.module.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import image.ImageLoader;
import model.PhotoInfo;

/**
 * Album pictures one per page, zoomable.
 */
public class PhotoViewAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    public PhotoViewAdapter() {
        // Every page uses the same item_photo_view layout, so the adapter has a single view type.
        super(R.layout.item_photo_view);
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        ImageView photoView = helper.getView(R.id.photo_view);
        ImageLoader.load(item.getUrl(), photoView);
    }
}
