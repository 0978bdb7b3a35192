/*
 * Lists safety tip strings as one text row each.
 */
package com.bridevia.dreamapp.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

public class SafeTipAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    public SafeTipAdapter(Context context) {
        super(R.layout.item_safe_tip_view);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The text view id comes from the com.jpushlib R class, so the row layout must contain a
        // view with that id.
        helper.setText(com.jpushlib.R.id.content_tv, item);
    }
}
