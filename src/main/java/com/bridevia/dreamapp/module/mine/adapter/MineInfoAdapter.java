package com.bridevia.dreamapp.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

/**
 * The short facts of a user (age, height, city ...) as chips in a row.
 */
public class MineInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MineInfoAdapter() {
        super(R.layout.item_mine_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_info, item);
    }
}
