/*
 * Binds each MsgUserInfo into an item_gift_nick row: the nickname into its text view and the
 * avatar through ImageLoader.
 */
package com.bridevia.dreamapp.dialog.gift;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.quyx.dream.R;

import image.ImageLoader;

/**
 * A row per user who can receive the gift: avatar and nickname.
 */
public class GiftNickAdapter extends BaseQuickAdapter<MsgUserInfo, BaseViewHolder> {

    /**
     * Passing the layout id lets the base adapter inflate every row from it.
     */
    public GiftNickAdapter() {
        super(R.layout.item_gift_nick);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgUserInfo item) {
        helper.setText(R.id.tv_nick, item.nickname);
        ImageLoader.loadAvatar(item.avatar, (android.widget.ImageView) helper.getView(R.id.iv_avatar));
    }
}
