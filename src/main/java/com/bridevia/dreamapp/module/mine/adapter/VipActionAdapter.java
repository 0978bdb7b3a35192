/*
 * Binds the VIP rights list: each VipLegalRightListBean's title goes to tv_title and its icon url
 * is loaded into iv_icon, one item_vip_action cell per right.
 */
package com.bridevia.dreamapp.module.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.VipLegalRightListBean;
import com.quyx.dream.R;

import image.ImageLoader;

/**
 * The VIP rights: icon and name.
 */
public class VipActionAdapter extends BaseQuickAdapter<VipLegalRightListBean, BaseViewHolder> {

    public VipActionAdapter() {
        super(R.layout.item_vip_action);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipLegalRightListBean item) {
        helper.setText(R.id.tv_title, item.title);
        // No placeholder is set here, so an empty icon url is left to ImageLoader.
        ImageLoader.load(item.icon, (ImageView) helper.getView(R.id.iv_icon));
    }
}
