/*
 * Binds each MsgUserInfo into a grid cell with a square avatar and a nickname. The avatar size is
 * fixed once, when the adapter is built.
 */
package com.bridevia.dreamapp.module.club.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.MsgUserInfo;

import util.ScreenUtils;

import image.ImageLoader;

public class ClubMemberListAdapter extends BaseQuickAdapter<MsgUserInfo, BaseViewHolder> {

    public int avatarSize;

    public ClubMemberListAdapter() {
        super(R.layout.item_club_member_list);
        // five avatars per row across the screen minus 30dp of padding
        avatarSize = (int) ((ScreenUtils.screenWidth - ScreenUtils.dp2px(30))/5f);
    }

    @Override
    public void convert(BaseViewHolder helper, MsgUserInfo item) {
        ImageView iv = helper.getView(R.id.iv_head);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // This edits the view's own LayoutParams object, so both sides take the computed size
        // without a new params object.
        lp.width = lp.height = avatarSize;
        ImageLoader.loadAvatar(item.avatar, iv);
        helper.setText(R.id.tv_nick,item.nickname);
    }
}
