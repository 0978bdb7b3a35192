/*
 * Binds one red packet claim row: nickname, claim time, coin amount and avatar. A max label is
 * shown only for the top claim.
 */
package com.bridevia.dreamapp.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import model.RedPacketDetail;

import image.ImageLoader;

public class RedPacketDetailAdapter extends BaseQuickAdapter<RedPacketDetail, BaseViewHolder> {

    public RedPacketDetailAdapter() {
        super(R.layout.item_packet_detail_list);
    }

    @Override
    public void convert(BaseViewHolder helper, RedPacketDetail item) {
        // setGone's flag means visible, so the max label appears only when isMax is 1 and is gone
        // for any other value.
        helper.setText(R.id.tv_nick, item.nickname)
                .setGone(R.id.tv_max_label,item.isMax==1)
                .setText(R.id.tv_time, item.time)
                .setText(R.id.tv_coin_num, item.coin);
        // Logs the bound adapter position at error level on every bind.
        Log.e("covert","pos = "+helper.getAdapterPosition());
        ImageLoader.loadAvatar(item.avatar, (ImageView) helper.getView(R.id.iv_head));
    }
}
