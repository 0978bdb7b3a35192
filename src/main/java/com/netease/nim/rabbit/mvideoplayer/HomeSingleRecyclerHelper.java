package com.netease.nim.rabbit.mvideoplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Plays the clip of the first fully visible row that has one (its video view, found by id,
 * carries the clip address as its tag) once the list stops scrolling, and pauses it while the
 * list scrolls.
 */
public class HomeSingleRecyclerHelper {

    public final RecyclerView recyclerView;
    public final int videoViewId;
    /** The rows fully visible after the last scroll, as data positions. */
    public int first;
    public int last;

    public HomeSingleRecyclerHelper(RecyclerView recyclerView, int videoViewId) {
        this.recyclerView = recyclerView;
        this.videoViewId = videoViewId;
    }

    public void onScroll(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            pause();
            return;
        }
        int headers = recyclerView.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter) recyclerView.getAdapter()).getHeaderLayoutCount() : 0;
        for (int position = first; position <= last; position++) {
            RecyclerView.ViewHolder row = recyclerView.findViewHolderForAdapterPosition(position + headers);
            View video = row == null ? null : row.itemView.findViewById(videoViewId);
            if (video != null && video.getTag() instanceof String) {
                SingleVideoManager.getInstance().play(video, (String) video.getTag());
                return;
            }
        }
        pause();
    }

    /** Takes the preview back for this list, when it is shown again. */
    public void reSetPlayListener() {
        onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Plays the clip in the card of the end-of-call screen. */
    public void playVideoCallEnd(SingleVideoView videoView, String url) {
        SingleVideoManager.getInstance().play(videoView, url);
    }

    public void pause() {
        SingleVideoManager.getInstance().pause();
    }

    public void destroy() {
        SingleVideoManager.getInstance().onDestroy();
    }
}
