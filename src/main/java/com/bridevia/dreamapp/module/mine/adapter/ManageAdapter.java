package com.bridevia.dreamapp.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import image.ImageLoader;
import model.PhotoInfo;

/**
 * An album grid of square cells; a cell without a picture shows the add sign. Taps on a cell
 * reach the child-click listener (view iv_manage_photo).
 */
public class ManageAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    public ManageAdapter() {
        super(R.layout.item_manage_photo);
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        ImageView photo = helper.getView(R.id.iv_manage_photo);
        if (TextUtils.isEmpty(item.getUrl())) {
            photo.setImageResource(R.drawable.ic_photo_add);
        } else {
            ImageLoader.load(item.getUrl(), photo);
        }
        helper.addOnClickListener(R.id.iv_manage_photo);
    }
}
