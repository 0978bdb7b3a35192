/*
 * Grid adapter for a post's images, each loaded with rounded corners. When the post has a video,
 * every cell overlays a play icon. computeItemSize fixes one cell size at construction from the
 * screen width and column count, and convert applies that size to each image. setVideoAndData
 * swaps the video link and the images together. picList is a separate field with its own getter
 * and setter: the adapter's data does not read it, and setVideoAndData does not update it.
 */
package com.bridevia.dreamapp.module.blogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import io.realm.RealmList;

import util.ScreenUtils;

import app.AppContext;

import java.util.List;

import image.ImageLoader;

public class BlogPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public int itemWidth, itemHeight;
    public String videoUrl;
    public List<String> picList;

    /**
     * Without a video URL, no play icon is shown until setVideoAndData supplies one.
     */
    public BlogPicAdapter(int columns) {
        super(R.layout.item_community_pic);
        computeItemSize(columns);
    }

    public BlogPicAdapter(String videoUrl, int columns, RealmList<String> images) {
        super(R.layout.item_community_pic, images);
        this.videoUrl = videoUrl;
        computeItemSize(columns);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // RelativeLayout params are created, so iv_pic's parent in the item layout is expected to
        // be a RelativeLayout.
        iv_pic.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        ImageLoader.loadRound(item, iv_pic, 5);
        helper.setGone(R.id.iv_play, !TextUtils.isEmpty(videoUrl));
    }

    /**
     * Declared final because both constructors call it, so a subclass cannot change what
     * construction runs.
     */
    public final void computeItemSize(int columns) {
        // For several columns, the cells are square and fill the screen width minus the gaps
        // between cells and a 72dp side area; for example, a 1080px screen at 3x density with 3
        // columns gives (1080 - 2*15 - 216) / 3 = 278px.
        if (columns > 1) {
            int spaceWidth = ScreenUtils.dp2px(AppContext.getContext(), 5);
            int labelWidth = ScreenUtils.dp2px(AppContext.getContext(), 18 * 4);
            itemWidth = (ScreenUtils.screenWidth - (columns - 1) * spaceWidth - labelWidth) / columns;
            itemHeight = itemWidth;
        } else {
            // A single image is half the screen wide and 1.4 times as tall; for example, 540x756px
            // on a 1080px screen.
            itemWidth = (int) (ScreenUtils.screenWidth * 0.5f);
            itemHeight = (int) (itemWidth * 1.4f);
        }
    }

    /**
     * The URL is set before the data so that the rows rebound by setNewData already see the new
     * play-icon state.
     */
    public void setVideoAndData(String videoUrl, List<String> picList) {
        this.videoUrl = videoUrl;
        setNewData(picList);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
