package com.bridevia.dreamapp.module.club.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import clubdata.GroupInfo;

import image.ImageLoader;

/**
 * A grid of members followed by add and remove cells, told apart by itemType.
 */
public class ClubMemberAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {

    public ClubMemberAdapter() {
        super(R.layout.item_club_member);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupInfo item) {
        // type 0 is a member, 1 the add button, anything else the remove button
        int memberType = item.itemType;
        // Only member cells set the name and label. Add and remove cells swap the icon and clear both.
        if (memberType == 0) {
            helper.setGone(R.id.iv_label,"1".equals(item.role))
                    .setText(R.id.tv_name, item.nickname);
            ImageLoader.load(item.avatar, (ImageView) helper.getView(R.id.iv_head));
        } else {
            helper.setGone(R.id.iv_label, false)
                    .setText(R.id.tv_name, "");
            ImageLoader.loadRes(memberType == 1 ?
                    R.drawable.ic_club_add : R.drawable.ic_club_remove, (ImageView) helper.getView(R.id.iv_head));
        }
    }
}
