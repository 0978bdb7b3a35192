/*
 * Renders topic tags as "#name" over a background chosen by the topic's type. Taps on the whole
 * tag go to the adapter's child click listener.
 */
package com.bridevia.dreamapp.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import model.TopicItem;

public class TopicAdapter extends BaseQuickAdapter<TopicItem, BaseViewHolder> {

    public TopicAdapter() {
        super(R.layout.item_topic);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicItem item) {
        View r_layout = (RelativeLayout) helper.getView(R.id.rLayout);
        TextView tv_topic = helper.getView(R.id.tv_text);
        tv_topic.setText("#" + item.name);
        // White is set on every bind because a recycled view may still carry the purple that type
        // 4 applies.
        tv_topic.setTextColor(tv_topic.getResources().getColor(com.jpushlib.R.color.white_ffffff));

        // Types 1 to 3 only swap the background, and type 4 also turns the text purple. Any other
        // type leaves whatever background the recycled view already had.
        switch (item.type) {
            case 1:
                r_layout.setBackgroundResource(R.mipmap.ic_topic_bg1);
                break;
            case 2:
                r_layout.setBackgroundResource(R.mipmap.ic_topic_bg2);
                break;
            case 3:
                r_layout.setBackgroundResource(R.mipmap.ic_topic_bg3);
                break;
            case 4:
                r_layout.setBackgroundResource(R.mipmap.ic_topic_bg4);
                tv_topic.setTextColor(Color.parseColor("#7B00FF"));
                break;
        }

        helper.addOnClickListener(R.id.rLayout);
    }
}
