/*
 * Shows verification badges as an icon next to a title. Each icon is loaded with one side fixed at
 * 16dp and the other scaled by the icon's width-to-height ratio.
 */
package com.bridevia.dreamapp.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import model.VerifyItem;

import image.ImageLoader;

public class UserVerifyAdapter extends BaseQuickAdapter<VerifyItem, BaseViewHolder> {

    public final DisplayMetrics displayMetrics;

    public UserVerifyAdapter(Context context) {
        super(R.layout.item_user_verify);
        // Display metrics are taken once from the construction context and reused for every dp
        // conversion.
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * With integer getters the ratio truncates: a 33x20 icon gives 528/20 = 26dp, not 26.4. An
     * icon height of 0 must not reach this division.
     */
    @Override
    public void convert(BaseViewHolder helper, VerifyItem item) {
        // 按图标宽高比换算，以16dp为基准
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                item.getIconWidth() * 16 / item.getIconHeight(), displayMetrics);
        // Fixed 16dp side; at density 3 this is 48 px, and the (int) casts drop any fraction.
        int size1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
        ImageLoader.loadWithSize(item.getIconUrl(), (ImageView) helper.getView(R.id.icon_iv), size1, size);
        helper.setText(R.id.verify_tv, item.getTitle());
    }
}
