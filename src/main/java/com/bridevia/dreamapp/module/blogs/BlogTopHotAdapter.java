/*
 * Shows each FriendInfo in the popular-user strip as an avatar image above the user's nickname.
 * The strip's tap handling sits in BlogTopHotView, which owns this adapter.
 */
package com.bridevia.dreamapp.module.blogs;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import entity.FriendInfo;

import image.ImageLoader;

public class BlogTopHotAdapter extends BaseQuickAdapter<FriendInfo, BaseViewHolder> {

    public BlogTopHotAdapter() {
        super(R.layout.item_blog_top_hot);
    }

    @Override
    public void convert(BaseViewHolder helper, FriendInfo item) {
        ImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.load(item.getAvatar(), imageView);
        helper.setText(R.id.tv_name, item.getNickname());
    }
}
