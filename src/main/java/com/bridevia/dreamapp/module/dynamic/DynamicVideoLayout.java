/*
 * Wraps a WxPlayer and its WxMediaController in one view with a play-button overlay. The
 * constructor inflates and binds the layout, then attaches a new controller to the player, so
 * controller is set before any other method runs. The overlay is shown when this class pauses
 * playback and hidden when it starts it. setVideo swaps in a new video and starts it at once.
 */
package com.bridevia.dreamapp.module.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridevia.dreamapp.module.dynamic.wxplayer.WxMediaController;
import com.bridevia.dreamapp.module.dynamic.wxplayer.WxPlayer;
import com.quyx.dream.R;

public class DynamicVideoLayout extends FrameLayout {
    public Activity activity;
    @BindView(R.id.videoView)
    public WxPlayer videoView;
    public WxMediaController controller;
    @BindView(R.id.iv_play)
    public ImageView iv_play;

    public DynamicVideoLayout(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_video, this);
        ButterKnife.bind(view, this);
        initController();
    }

    public final void initController() {
        controller = new WxMediaController(activity);
        videoView.setMediaController(controller);
    }

    /**
     * Releases both the player and the controller, checking each for null first.
     */
    public void release() {
        if (null != videoView) {
            videoView.release();
        }
        if (null != controller) {
            controller.release();
        }
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void start() {
        if (videoView != null) {
            videoView.startPlay();
        }
    }
    
    /**
     * Switches between paused and playing and keeps the overlay in step: visible while paused,
     * gone while playing.
     */
    public void togglePlay() {
    	if(videoView == null) return;
    	
        if (videoView.isPlaying()) {
            videoView.pause();
            iv_play.setVisibility(View.VISIBLE);
        } else {
            videoView.startPlay();
            iv_play.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the previous video before setting the new path. The second argument goes straight
     * to the player as the video path, and the title goes to the controller.
     */
    public void setVideo(String title, String imageUrl) {
        iv_play.setVisibility(View.GONE);
        if (null != videoView) {
            videoView.release();
        }
        controller.setTitle(title);
        videoView.setVideoPath(imageUrl);
        videoView.startPlay();
    }

    /**
     * A tap on the overlay starts playback and hides the overlay; a tap on the video pauses it and
     * shows the overlay.
     */
    @OnClick({R.id.iv_play, R.id.videoView})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play) {
            if (null != videoView) {
                videoView.startPlay();
                iv_play.setVisibility(View.GONE);
            }
        } else if (id == R.id.videoView) {
            if (null != videoView) {
                videoView.pause();
                iv_play.setVisibility(View.VISIBLE);
            }
        }
    }
}
