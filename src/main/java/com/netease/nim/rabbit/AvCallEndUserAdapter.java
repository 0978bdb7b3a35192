/*
 * Binds CallEndUser rows into square cards. Each bind loads the avatar and tags the card's video
 * view with its URL, and playback starts through the shared helper only for the first bound item
 * that has a video.
 */
package com.netease.nim.rabbit;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.nim.rabbit.mvideoplayer.SingleVideoView;

import model.CallEndUser;

import util.ScreenUtils;

import image.ImageLoader;

public class AvCallEndUserAdapter extends BaseQuickAdapter<CallEndUser, BaseViewHolder> {
    private boolean isInit = true;
    private int size;

    private HomeSingleRecyclerHelper homeSingleRecyclerHelper;

    public AvCallEndUserAdapter(HomeSingleRecyclerHelper homeSingleRecyclerHelper) {
        super(R.layout.item_av_call_end);
       this.homeSingleRecyclerHelper = homeSingleRecyclerHelper;
        // Three cards share the width left after subtracting 80dp. For example, a 1080px screen
        // with dp2px(80) giving 240 yields (1080-240)/3 = 280px per side, with integer division
        // dropping any remainder.
        size = (ScreenUtils.screenWidth - ScreenUtils.dp2px(80.0F)) / 3;
    }


    @Override
    public void convert(BaseViewHolder helper, CallEndUser item) {
        helper.setText(R.id.tv_online, item.online)
                .setText(R.id.tv_price, item.price)
                .setText(R.id.tv_city, item.city)
                .setText(R.id.tv_nick, item.nick);
        ImageView imageView = helper.getView(R.id.iv_head);
        ViewGroup.LayoutParams lps = helper.getView(R.id.cardView).getLayoutParams();
        // Setting both dimensions to size on every bind keeps recycled cards square.
        lps.height  = lps.width = size;

        ImageLoader.load(item.avatar,imageView);

        SingleVideoView videoView = helper.getView(R.id.videoView);
        // Rows without a video get a null tag, so a recycled view does not keep the previous row's
        // URL. A null or empty URL counts as no video.
        if(TextUtils.isEmpty(item.videoUrl)){
            videoView.setTag(null);
        }else {
            videoView.setTag(item.videoUrl);
        }


        // isInit is never set back to true, so autoplay happens once per adapter instance. It
        // applies to whichever item with a video is bound first, which is not necessarily position
        // 0.
        if(isInit&& !TextUtils.isEmpty(item.videoUrl) ){
            isInit = false;
            homeSingleRecyclerHelper.playVideoCallEnd(videoView,item.videoUrl);
        }


    }
}
