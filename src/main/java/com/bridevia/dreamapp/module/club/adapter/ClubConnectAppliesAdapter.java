/*
 * Binds each ChatTip into a row of mic-link requests. The row shows avatar, nickname, request
 * type, and a seat number for non-VIP requests. The flags given at construction decide whether its
 * single button reads agree or cancel, and which rows show that button.
 */
package com.bridevia.dreamapp.module.club.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import clubdata.ChatTip;

import image.ImageLoader;

public class ClubConnectAppliesAdapter extends BaseQuickAdapter<ChatTip, BaseViewHolder> {

    /**
     * True shows a pink "同意" (agree) button on every row. False shows a gray "取消" (cancel) button
     * only on the current user's own row. Changes apply at the next bind.
     */
    public boolean agreeMode;
    public String currentUserId;

    public ClubConnectAppliesAdapter(boolean agreeMode, String currentUserId) {
        super(R.layout.item_club_connect_applies);
        this.agreeMode = agreeMode;
        this.currentUserId = currentUserId;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatTip item) {
        // no seat number is shown for VIP seat requests or when none is set
        boolean vipAudio = "vip_audio".equals(item.type) || TextUtils.isEmpty(item.seatNumber);
        ImageLoader.load(item.avatar, (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick,item.nickname)
                .setText(R.id.tv_type,"vip_audio".equals(item.type) ? "贵宾席连麦" : "语音连麦")
                .setGone(R.id.btn_del,agreeMode ||currentUserId.equals(item.userId))
                .setBackgroundRes(R.id.btn_del, agreeMode ?
                        com.jpushlib.R.drawable.common_bg_pink_round10_sp : R.drawable.bg_gray_round30)
                .setText(R.id.btn_del, agreeMode ? "同意" : "取消")
                .setText(R.id.tv_location, vipAudio ? "" :String.format("座位号：%s",item.seatNumber))
                .setGone(R.id.tv_location, !vipAudio)
                .addOnClickListener(R.id.btn_del);
    }
}
