/*
 * Binds friends into equal square cells sized to fit five across. Each cell shows an avatar,
 * nickname and city, plus an optional tag icon looked up in IconRepository by the first tag id.
 */
package com.bridevia.dreamapp.module.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.IconInfo;

import entity.FriendInfo;

import util.ScreenUtils;

import image.ImageLoader;

import manager.IconRepository;

public class HomeTopAdapter extends BaseQuickAdapter<FriendInfo, BaseViewHolder> {

    /**
     * Cell width is the screen width less 52 dp, divided by five. On a 1080 px screen where 52 dp
     * is 156 px, this is (1080 - 156) / 5 = 184 px.
     */
    public int itemWidth = (ScreenUtils.screenWidth - ScreenUtils.dp2px(52)) / 5;

    public HomeTopAdapter() {
        super(R.layout.item_search_top);
    }

    @Override
    public void convert(BaseViewHolder helper, FriendInfo item) {
        // Layout params are replaced on every bind so each cell takes itemWidth. The head views
        // are square and the item view keeps a wrap-content height.
        helper.getView(R.id.bg_head).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        helper.getView(R.id.itemView).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ImageView) helper.getView(R.id.iv_head)).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        ImageLoader.load(item.getAvatar(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getNickname())
                .setText(R.id.tv_city, item.getCity());

        ImageView iv_tag = helper.getView(R.id.iv_tag);
        if (item.getTagIds() != null && !item.getTagIds().isEmpty()) {
            IconInfo icon = IconRepository.getInstance().getIcon(item.getTagIds().get(0));
            if (icon != null && icon.getWidth() != 0 && icon.getHeight() != 0) {
                // The tag keeps the icon's aspect ratio at a 12 dp height, using integer maths: a
                // 40 x 20 icon gives 12 * 40 / 20 = 24 dp. Zero sizes or a missing icon hide the
                // tag instead.
                int width = ScreenUtils.dp2px(12 * icon.getWidth() / icon.getHeight());
                int height = ScreenUtils.dp2px(12);
                ViewGroup.LayoutParams layoutParams = iv_tag.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                iv_tag.setLayoutParams(layoutParams);
                ImageLoader.load(icon.getUrl(), iv_tag);
                iv_tag.setVisibility(View.VISIBLE);
            } else {
                iv_tag.setVisibility(View.GONE);
            }
        } else {
            iv_tag.setVisibility(View.GONE);
        }
    }

}
