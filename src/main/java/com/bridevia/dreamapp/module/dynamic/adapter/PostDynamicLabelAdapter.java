package com.bridevia.dreamapp.module.dynamic.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import model.TopicItem;

/**
 * The labels a new post may carry, as "#name" chips; the chosen one is shown selected.
 */
public class PostDynamicLabelAdapter extends BaseQuickAdapter<TopicItem, BaseViewHolder> {

    public PostDynamicLabelAdapter() {
        super(R.layout.item_post_dynamic_label);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicItem item) {
        TextView label = (TextView) helper.itemView;
        label.setText("#" + item.name);
        label.setSelected(item.selected);
    }
}
