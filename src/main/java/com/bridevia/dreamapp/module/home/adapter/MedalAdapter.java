/*
 * Shows medal icons in a list of at most three cells.
 */
package com.bridevia.dreamapp.module.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import entity.MedalInfo;

import image.ImageLoader;

public class MedalAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder>{

    public MedalAdapter(){
        super(R.layout.item_medal_layout);
    }
    @Override
    public void convert(BaseViewHolder helper, MedalInfo item) {
        ImageView imageView = helper.getView(R.id.iv_medal);
        ImageLoader.load(item.getIconUrl(),imageView);
    }

    @Override
    public int getItemCount() {

        // Caps the count at three, so only the first three medals are ever bound, however long the
        // data is.
        return Math.min(super.getItemCount(),3);
    }
}
