/*
 * Binds UserTag items to text chips: each chip shows the tag name and, when the tag carries a
 * colour that parses, gets a rounded background in that colour from createTagBackground.
 */
package com.bridevia.dreamapp.module.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.UserTag;

import display.ScreenUtil;

public class FriendUserTagAdapter extends BaseQuickAdapter<UserTag, BaseViewHolder> {

    public FriendUserTagAdapter() {
        super(R.layout.item_friend_user_tag);
    }

    @Override
    public void convert(BaseViewHolder helper, UserTag item) {
        TextView tagView = helper.getView(R.id.tag_tv);
        tagView.setText(item.getName());//标签
        // The colour must be a string that Color.parseColor accepts, such as #RRGGBB; any other
        // value leaves the tag without a background.
        if (!TextUtils.isEmpty(item.getColor())) {
            try {
                tagView.setBackgroundDrawable(createTagBackground(Color.parseColor(item.getColor())));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * The radius is 12dp in pixels; each of the four corners takes an x and a y radius, hence
     * eight equal values. setColor gives a single solid fill.
     */
    public GradientDrawable createTagBackground(int color) {
        float radius = ScreenUtil.dp2px(mContext, 12);
        GradientDrawable bgdrawable = new GradientDrawable();
        bgdrawable.setShape(GradientDrawable.RECTANGLE);
        bgdrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgdrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        bgdrawable.setColor(color);
        return bgdrawable;
    }
}
