/*
 * Binds each ContactInfo into a club chat list row: avatar, name, a preview line, an unread badge,
 * and a formatted time. It falls back to the intro text or the current time when those fields are
 * missing.
 */
package com.bridevia.dreamapp.module.club.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.quyx.dream.R;

import clubdata.ContactInfo;

import image.ImageLoader;

public class ClubListAdapter extends BaseQuickAdapter<ContactInfo, BaseViewHolder> {

    public ClubListAdapter() {
        super(R.layout.item_club_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ContactInfo item) {
        // Any nonzero count, including a negative one, shows the badge with that number.
        boolean hasDot = item.unreadCount != 0;
        ImageLoader.load(item.avatar, (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_desc, TextUtils.isEmpty(item.lastMessage) ? item.intro : item.lastMessage)
                .setGone(R.id.tv_dot, hasDot);
        if (hasDot) {
            helper.setText(R.id.tv_dot, String.valueOf(item.unreadCount));
        }
        TextView tv_time = helper.getView(R.id.tv_time);
        // With no time, the row shows the current time.
        if (item.time == 0) {
            tv_time.setText(TimeUtil.getTimeShowString(System.currentTimeMillis(), true));
        } else {
            tv_time.setText(TimeUtil.getTimeShowString(item.time, true));
        }
    }
}
