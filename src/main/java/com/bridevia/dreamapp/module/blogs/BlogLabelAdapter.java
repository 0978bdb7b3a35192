/*
 * Shows each CustomInfo as one label row whose root TextView displays the item name, with a 14dp
 * label icon on its left.
 */
package com.bridevia.dreamapp.module.blogs;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.CustomInfo;

import display.ScreenUtil;

public class BlogLabelAdapter extends BaseQuickAdapter<CustomInfo, BaseViewHolder> {
    public BlogLabelAdapter() {
        super(R.layout.item_post_label);
    }

    @Override
    public void convert(BaseViewHolder helper, CustomInfo item) {
        TextView textView = (TextView) helper.itemView;
        Drawable drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.icon_blog_label);
        // The bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // current bounds; at 3x density this gives a 42x42 px icon.
        if (drawableLeft != null)
            drawableLeft.setBounds(0, 0, ScreenUtil.dp2px(mContext, 14), ScreenUtil.dp2px(mContext, 14));
        // If the drawable could not be loaded, null is passed and the text shows with no icon.
        textView.setCompoundDrawables(drawableLeft, null, null, null);
        textView.setText(item.getName());
    }
}
