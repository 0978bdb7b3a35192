/*
 * Binds each GroupInfo into a selectable member row on the item_club_remove layout: name, plain
 * description, avatar, a check icon, and tag icons. The check icon mirrors item.checked. Taps on
 * it are only reported through the child-click listener, so the icon changes when the row is bound
 * again with a new checked value. Tag keys are resolved through IconRepository and sized to 14dp
 * tall.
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

import clubdata.GroupInfo;

import manager.IconRepository;

import image.ImageLoader;

import util.ScreenUtils;

public class ClubRemoveAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {


    public ClubRemoveAdapter() {
        super(R.layout.item_club_remove);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupInfo item) {
        // The check view is always made visible, since the shared layout may otherwise hide it.
        helper.setText(R.id.tv_name,item.nickname)
                .setText(R.id.tv_desc,item.description)
                .addOnClickListener(R.id.iv_check)
                .setImageResource(R.id.iv_check,item.checked ? com.jpushlib.R.mipmap.ic_check : com.jpushlib.R.mipmap.ic_uncheck)
                .setGone(R.id.iv_check,true);

        ImageLoader.load(item.avatar, (ImageView) helper.getView(R.id.iv_head));

        LinearLayout layout = helper.getView(R.id.ll_tags);
        // Recycled rows are cleared so tags from a previously bound member do not pile up.
        layout.removeAllViews();
        if (item.tags !=null && !item.tags.isEmpty()){
            int w,h;
            DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
            for (int i=0;i<item.tags.size();i++){
                // Keys the repository does not know are skipped, leaving the container visible but
                // possibly empty.
                IconInfo iconInfo = IconRepository.getInstance().getIcon(item.tags.get(i));
                if (iconInfo != null){
                    ImageView iv = new ImageView(this.mContext);
                    // scale the icon to a height of 14dp, or use 70dp width when its size is unknown
                    w = iconInfo.getWidth()==0|| iconInfo.getHeight() ==0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,70f,dm) :
                           (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,iconInfo.getWidth()*14/ iconInfo.getHeight(),dm);
                    h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14,dm);
                    // For a 60x20 icon the width is 60*14/20 = 42dp. Unknown sizes get the 70dp
                    // fallback width.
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
