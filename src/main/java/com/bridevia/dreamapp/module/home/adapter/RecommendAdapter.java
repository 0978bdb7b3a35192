/*
 * Binds recommended users into rows with a rounded avatar, a label-and-description line, and a
 * tag. The tag has one style for type "1" and another for every other type. Tapping a row opens
 * that user's profile by id.
 */
package com.bridevia.dreamapp.module.home.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;

import app.route.Navigator;

import image.ImageLoader;

public class RecommendAdapter extends BaseQuickAdapter<LeaveRecommendInfo, BaseViewHolder> {

    public RecommendAdapter(){
        super(R.layout.item_leave_recommend);
    }

    @Override
    public void convert(BaseViewHolder helper, final LeaveRecommendInfo item) {
        TextView tagTv = (TextView) helper.itemView.findViewById(R.id.tv_tag);
        TextView infoTv = (TextView) helper.itemView.findViewById(R.id.tv_info);
        ImageView headerImg = (ImageView) helper.itemView.findViewById(R.id.iv_avatar);
        // Label and description are joined as "label | desc"; String.format prints a null part as
        // null.
        infoTv.setText(String.format("%s | %s",item.getLabel(),item.getDesc()));
        ImageLoader.loadRound(item.getAvatar(),headerImg,10);

        // Only type "1" gets the video tag background and its label. Any other value, null
        // included, gets the text tag.
        if("1".equals(item.getType())){
            tagTv.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_recommend_video));
            tagTv.setText("可视频");
        }else {
            tagTv.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_recommend_text));
            tagTv.setText("可文聊");
        }

        helper.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openUserProfile(mContext,item.getId());
            }
        });

    }
}
