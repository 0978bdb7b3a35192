package com.netease.nim.rabbit.mvideoplayer;

import android.view.View;

/**
 * The one video preview of the lists: which row's view shows which clip, and whether it plays.
 * (The app has no video player library in this build, so the preview itself draws nothing.)
 */
public class SingleVideoManager {

    private static final SingleVideoManager instance = new SingleVideoManager();

    /** The view the preview is in, and its clip; null when there is none. */
    public View videoView;
    public String url;
    public boolean playing;

    public static SingleVideoManager getInstance() {
        return instance;
    }

    /** Moves the preview to the view and plays the clip there. */
    public void play(View view, String url) {
        this.videoView = view;
        this.url = url;
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    /** Ends the preview, when its screen goes away. */
    public void onDestroy() {
        videoView = null;
        url = null;
        playing = false;
    }
}
