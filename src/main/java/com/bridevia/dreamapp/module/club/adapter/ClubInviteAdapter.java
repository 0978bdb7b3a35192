/*
 * Binds each FriendInfo into an invite row with name, description, avatar and an invite button,
 * whose taps go to the adapter's child-click listener. The friend's tags already arrive as
 * IconInfo objects, so they are sized and loaded directly without a repository lookup. Each icon
 * is 14dp tall and is placed in a horizontal container.
 */
package com.bridevia.dreamapp.module.club.adapter;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.IconInfo;

import entity.FriendInfo;

import java.util.List;

import image.ImageLoader;

import util.ScreenUtils;

public class ClubInviteAdapter extends BaseQuickAdapter<FriendInfo, BaseViewHolder> {

    public ClubInviteAdapter() {
        super(R.layout.item_club_invite);
    }

    @Override
    public void convert(BaseViewHolder helper, FriendInfo item) {

        helper.setText(R.id.tv_name,item.getNickname()).setText(R.id.tv_desc,item.getDesc())
                .addOnClickListener(R.id.tv_invite);

        ImageLoader.load(item.getAvatar(), (ImageView) helper.getView(R.id.iv_head));

        LinearLayout layout = helper.getView(R.id.ll_tags);
        // Recycled rows may still hold icons from a previous friend, so the container is emptied
        // first.
        layout.removeAllViews();
        List<IconInfo> tags = item.getTags();
        if (tags !=null && !tags.isEmpty()){
            int w,h;
            DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
            for (int i=0;i<tags.size();i++){
                IconInfo iconInfo = tags.get(i);
                // Null entries are skipped. If every entry is null, the container is still shown,
                // though it stays empty.
                if (iconInfo != null){
                    ImageView iv = new ImageView(this.mContext);
                    // scale the icon to a height of 14dp, or use 70dp width when its size is unknown
                    w = iconInfo.getWidth()==0|| iconInfo.getHeight() ==0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,70f,dm) :
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,iconInfo.getWidth()*14/ iconInfo.getHeight(),dm);
                    h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14,dm);
                    // For a 60x20 icon the width comes to 60*14/20 = 42dp. The 5dp top and right
                    // margins space the icons apart.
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
