/*
 * Binds each RoomSeat into a row of the item_club_remove layout: name, a spannable description
 * with clickable links, avatar, and a row of tag icons. A status of "0" shows the refuse and
 * accept buttons, whose taps go to the adapter's child-click listener. Other statuses hide the
 * buttons and show a result label instead. Tag keys are looked up in IconRepository, and each icon
 * found is sized to 14dp tall before loading.
 */
package com.bridevia.dreamapp.module.club.adapter;

import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.IconInfo;

import clubdata.RoomSeat;

import manager.IconRepository;

import image.ImageLoader;

import helper.TextSpanUtils;

import util.ScreenUtils;

public class ClubApplyAdapter extends BaseQuickAdapter<RoomSeat, BaseViewHolder> {


    public ClubApplyAdapter() {
        super(R.layout.item_club_remove);
    }

    @Override
    public void convert(BaseViewHolder helper, RoomSeat item) {
        // BRVAH's setGone shows the view when the flag is true, so pending rows ("0") get the two
        // buttons and handled rows get the result label.
        helper.setText(R.id.tv_name,item.nickname)
                .setText(R.id.tv_desc, TextSpanUtils.toSpannable(this.mContext, item.content,true))
                .addOnClickListener(R.id.tv_refuse)
                .addOnClickListener(R.id.tv_accept)
                .setGone(R.id.tv_refuse,"0".equals(item.status))
                .setGone(R.id.tv_accept,"0".equals(item.status))
                .setGone(R.id.tv_option_desc,!"0".equals(item.status));

        if ("1".equals(item.status)){
            // "1" shows "agreed" and "2" shows "refused".
            helper.setText(R.id.tv_option_desc,"已同意");

        }else if ("2".equals(item.status)){
            helper.setText(R.id.tv_option_desc,"已拒绝");

        }
        final TextView tv = helper.getView(R.id.tv_desc);
        // Without a link movement method, clickable spans in the description would not react to
        // taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        ImageLoader.load(item.avatar, (ImageView) helper.getView(R.id.iv_head));

        LinearLayout layout = helper.getView(R.id.ll_tags);
        // Rows are recycled, so icons left from an earlier item are cleared before this item's
        // tags are added.
        layout.removeAllViews();
        if (item.tags !=null && !item.tags.isEmpty()){
            int w,h;
            DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
            for (int i=0;i<item.tags.size();i++){
                IconInfo iconInfo = IconRepository.getInstance().getIcon(item.tags.get(i));
                // Tags with no icon in the repository are skipped, yet the container stays visible
                // even if none resolve.
                if (iconInfo != null){
                    ImageView iv = new ImageView(this.mContext);
                    // scale the icon to a height of 14dp, or use 70dp width when its size is unknown
                    w = iconInfo.getWidth()==0|| iconInfo.getHeight() ==0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,70f,dm) :
                           (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,iconInfo.getWidth()*14/ iconInfo.getHeight(),dm);
                    h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14,dm);
                    // For a 60x20 icon the width is 60*14/20 = 42dp, converted to pixels with the
                    // screen density and truncated to an int.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,h);
                    lp.topMargin = ScreenUtils.dp2px(5);
                    lp.rightMargin = ScreenUtils.dp2px(5);
                    iv.setLayoutParams(lp);
                    ImageLoader.load(iconInfo.getUrl(),iv);
                    layout.addView(iv);
                }
            }
            layout.setVisibility(View.VISIBLE);
        }else {
            layout.setVisibility(View.GONE);
        }
    }
}
