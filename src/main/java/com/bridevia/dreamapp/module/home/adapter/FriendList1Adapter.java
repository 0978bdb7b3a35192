/*
 * Binds FriendInfo rows into a list item showing name, age with gender icon, prize, live status,
 * signature, image tags, name tags, a square avatar, a video area and a city or subtitle line. The
 * constructor fixes the list type, mapping 0 to 1, and derives the avatar side from it once;
 * convert reuses that size for the avatar, its cover and the video area. Type 1 shows prize, image
 * tags and city; any other type uses a fixed 74dp avatar, hides the image tags and puts the
 * subtitle in the city view.
 */
package com.bridevia.dreamapp.module.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.IconInfo;

import app.AppContext;

import entity.FriendInfo;

import util.ScreenUtils;

import image.ImageLoader;

import display.ScreenUtil;

public class FriendList1Adapter extends BaseFriendListAdapter {

    public final static int LIST_VIEW_TYPE = 2;

    /**
     * Side in pixels of the square avatar. For type 1 it is half the screen width after three item
     * spacings: a 1080px screen with 12px spacing gives (1080 - 36) / 2 = 522px. Other types use
     * 74dp converted to pixels.
     */
    public int avatarSize;

    /**
     * Set once in the constructor and read on every bind, so one adapter instance always draws one
     * layout mode.
     */
    public int listType = 1;

    public FriendList1Adapter(int type) {
        super(R.layout.list_item_friend_1);
        // A type of 0 behaves exactly like passing 1.
        this.listType = type == 0 ? 1 : type;
        //计算头像的大小
        avatarSize = (listType == 1) ? (ScreenUtils.screenWidth - AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * 3) / 2 : ScreenUtils.dp2px(74);
    }

    @Override
    public void convert(BaseViewHolder helper, FriendInfo item) {
        // A live row replaces the signature with the living tip in yellow, otherwise the signature
        // shows in gray. The live icon becomes invisible, not gone, so it keeps its space. The
        // prize appears only when it is non-empty and the type is 1.
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_age, String.valueOf(item.getAge()))
                .setBackgroundRes(R.id.tv_age, R.drawable.bg_age)
                .setText(R.id.tv_prize, TextUtils.isEmpty(item.getPrize()) ? "" : item.getPrize())
                .setGone(R.id.tv_prize, !TextUtils.isEmpty(item.getPrize()) && listType == 1)
                .setVisible(R.id.iv_living, item.getLiving() != null)
                .setTextColor(R.id.tv_signature, ContextCompat.getColor(mContext, item.getLiving() != null ? R.color.yellow_ff9900 : R.color.gray_949494))
                .setText(R.id.tv_signature, item.getLiving() != null ? mContext.getString(R.string.str_home_list_living_tips) : item.getSignature());
        TextView textView = helper.getView(R.id.tv_age);
        // Bounds must be set before setCompoundDrawables, which draws a drawable at its bounds;
        // both icons are sized to 11dp on every bind.
        Drawable male = ContextCompat.getDrawable(mContext, R.drawable.ic_sex_male);
        if (null != male) {
            male.setBounds(0, 0, ScreenUtil.dp2px(mContext, 11), ScreenUtil.dp2px(mContext, 11));
        }
        Drawable female = ContextCompat.getDrawable(mContext, R.drawable.ic_sex_female);
        if (null != female) {
            female.setBounds(0, 0, ScreenUtil.dp2px(mContext, 11), ScreenUtil.dp2px(mContext, 11));
        }
        // Any gender value other than 1, unknown ones included, shows the female icon.
        textView.setCompoundDrawables(item.getGender() != 1 ? female : male, null, null, null);


        //展示标签
        final LinearLayout llTags = helper.getView(R.id.ll_tags);
        // Cleared first because holders are recycled and would otherwise keep the previous row's
        // tag images.
        llTags.removeAllViews();
        if (null == item.getTags() || item.getTags().isEmpty() || listType != 1) {
            llTags.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams layoutParams;
            int width;
            IconInfo tag;
            ImageView tagView;
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < item.getTags().size(); i++) {
                tag = item.getTags().get(i);
                // Null entries are skipped and leave no gap.
                if (null == tag) {
                    continue;
                }

                tagView = new ImageView(mContext);
                // Keeps the tag's aspect ratio at a 14dp height with integer division: a 60x20 tag
                // gives 60 * 14 / 20 = 42dp. A zero width or height falls back to 70dp.
                width = tag.getWidth() != 0 && tag.getHeight() != 0 ? tag.getWidth() * 14 / tag.getHeight() : 70;
                layoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, dm), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
                layoutParams.topMargin = listType == 1 ? ScreenUtils.dp2px(5) : 0;
                tagView.setLayoutParams(layoutParams);
                ImageLoader.load(tag.getUrl(), tagView);
                llTags.addView(tagView);
            }
            llTags.setVisibility(View.VISIBLE);
        }

        final LinearLayout ll_tags_name = helper.getView(R.id.ll_tags_name);
        ll_tags_name.removeAllViews();
        if (null == item.getNameTags() || item.getNameTags().isEmpty()) {
            ll_tags_name.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams layoutParams;
            int width;
            IconInfo tag;
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            ImageView tagView;
            for (int i = 0; i < item.getNameTags().size(); i++) {
                tag = item.getNameTags().get(i);
                if (null == tag) {
                    continue;
                }
                tagView = new ImageView(mContext);

                // Same ratio rule as the image tags, but a zero size falls back to a square 14dp
                // icon. Name tags appear in every list type.
                width = tag.getWidth() != 0 && tag.getHeight() != 0 ? tag.getWidth() * 14 / tag.getHeight() : 14;

                layoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, dm), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));

                layoutParams.rightMargin = ScreenUtils.dp2px(5);
                tagView.setLayoutParams(layoutParams);
                ImageLoader.load(tag.getUrl(), tagView);
                ll_tags_name.addView(tagView);
            }
            ll_tags_name.setVisibility(View.VISIBLE);

        }

        //设置头像
        ImageView imageView = helper.getView(R.id.iv_head);
        // The existing params are changed in place, then set again so the view lays out at the new
        // size.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        params.width = avatarSize;
        params.height = avatarSize;
        imageView.setLayoutParams(params);
        ImageLoader.load(item.getAvatar(), imageView);

        View vCover = helper.getView(R.id.v_cover);
        ViewGroup.LayoutParams layparm = vCover.getLayoutParams();
        // Only the cover's height follows the avatar size; its width is left as the layout gives
        // it.
        layparm.height = avatarSize;

        //视频预览背景
        View videoView = helper.getView(R.id.videoView);
        // The video area is made square at the avatar size.
        videoView.getLayoutParams().height = videoView.getLayoutParams().width = avatarSize;

        // The video url is stored as the view's tag. In type 1 an empty url is stored as null;
        // other types store the url as given.
        if (listType == 1 && TextUtils.isEmpty(item.getVideoUrl())) {
            videoView.setTag(null);
        } else {
            videoView.setTag(item.getVideoUrl());
        }

        //城市
        if (listType == 1) {
            // Text and white colour are set only for a non-empty city, and an empty city hides the
            // view, so a recycled row never shows an old city.
            if (!TextUtils.isEmpty(item.getCity())) {
                helper.setText(R.id.tv_city, item.getCity()).setTextColor(R.id.tv_city, Color.WHITE);
            }
            helper.setGone(R.id.tv_city, !TextUtils.isEmpty(item.getCity()));
        } else {
            // Other types reuse the city view for the subtitle and never hide it.
            helper.setText(R.id.tv_city, item.getSubtitle());
        }

    }
}
