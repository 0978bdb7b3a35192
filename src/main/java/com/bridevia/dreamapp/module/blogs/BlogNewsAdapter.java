/*
 * Fills one interaction-reminder row from a BlogItem: avatar, nickname, time, and text with emoji.
 * A thumbnail of the first picture is shown with rounded corners, plus a play icon when the item
 * has a video. When the item has a gift, its image replaces the text, sized by the gift's aspect
 * ratio to a fixed 16dp height. Items of type "3" also show a "送给你：" ("sent to you:") label before
 * the content. The avatar is registered as a child click so the activity can open the author's
 * profile.
 */
package com.bridevia.dreamapp.module.blogs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.quyx.dream.R;

import util.ScreenUtils;

import model.BlogItem;

import java.util.List;

import image.ImageLoader;

public class BlogNewsAdapter extends BaseQuickAdapter<BlogItem, BaseViewHolder> {
    public BlogNewsAdapter() {
        super(R.layout.item_blog_news);
    }

    @Override
    public void convert(BaseViewHolder helper, BlogItem item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_content = helper.getView(com.jpushlib.R.id.tv_content);
        ImageView iv_content = helper.getView(R.id.iv_content);
        TextView tv_flower = helper.getView(R.id.tv_flower);

        ImageLoader.loadAvatar(item.avatar, iv_head);
        List<String> imgs = item.pictures;
        // A recycled row still shows the previous item's thumbnail, so with no pictures the loader
        // is cleared rather than left as is.
        if (imgs != null && !imgs.isEmpty()) {
            ImageLoader.loadRound(item.pictures.get(0), iv_content, 5);
        } else {
            Glide.with(iv_content).clear(iv_content);
        }
        // setGone hides a view fully while setVisible keeps its space, so a gift row drops the
        // praise-icon gap question and instead blanks the text while keeping the row height.
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_time, item.time)
                .setGone(R.id.iv_praise, item.gift != null)
                .setVisible(com.jpushlib.R.id.tv_content, item.gift == null)
                .setGone(R.id.iv_video_play, !TextUtils.isEmpty(item.video))
                .addOnClickListener(R.id.iv_head);

        MoonUtil.identifyFaceExpression(mContext, tv_content, item.content, 0);
        if (item.gift != null) {
            ImageView iv_praise = helper.getView(R.id.iv_praise);
            ViewGroup.LayoutParams params = iv_praise.getLayoutParams();
            // The width follows the gift's aspect ratio at 16dp height: an 80x40 gift gives a
            // scale of 2 and a width of 32dp. A zero height falls back to 40dp, and the float
            // result of dividing by zero is never used.
            float scale = (float) item.gift.getWidth() / (float) item.gift.getHeight();
            params.height = ScreenUtils.dp2px(mContext, 16);
            params.width = ScreenUtils.dp2px(item.gift.getHeight() == 0 ? 40 : scale * 16);
            ImageLoader.load(item.gift.getImage(), iv_praise);
        }
        // The label is set or hidden in both branches, so a recycled row never keeps a stale
        // label.
        if ("3".equals(item.type)) {
            tv_flower.setVisibility(View.VISIBLE);
            tv_flower.setText("送给你：");
        } else {
            tv_flower.setVisibility(View.GONE);
        }
    }
}
