/*
 * A FrameLayout that holds one video view and passes every playback command to the
 * VideoPlayerManager singleton. The play methods clear the children, show the frame, and add the
 * view the manager returns. pause and release clear the children, hide the frame, and then tell
 * the manager. The view keeps only a volume of its own, which it hands to each new player. All
 * other playback state lives in the manager, so instances share it through getInstance().
 */
package com.bridevia.dreamapp.module.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.nim.rabbit.mvideoplayer.MyKSYTextureView;

public class SingleVCView extends FrameLayout {
    public Fragment mBingFragment;

    public SingleVCView(@NonNull Context context) {
        super(context);

    }

    /**
     * Volume is 100 by default. It is passed to each player that playLooping, startPlayback, play
     * and playLooping2 ask the manager for, and play(url, volume) overwrites it.
     */
    public int volume = 100;

    public void setVolume(int volume) {
        this.volume = volume;
        VideoPlayerManager.getInstance().setVolume(volume);
    }

    public void setBingFragment(Fragment fragment) {
        this.mBingFragment = fragment;
    }

    public void stop() {
        VideoPlayerManager.getInstance().stop();
    }

    public void playLooping(String url) {
        removeAllViews();
        setVisibility(VISIBLE);
        // This is the only path that uses prepareVideoView instead of obtainVideoView. Looping is
        // set on the returned view before it is attached.
        MyKSYTextureView player = VideoPlayerManager.getInstance().prepareVideoView(getContext(), url, volume);
        player.setLooping(true);
        addView(player);
    }

    public boolean isPlaying() {
        return VideoPlayerManager.getInstance().isPlaying();
    }

    public void mute() {
        VideoPlayerManager.getInstance().setMute(true);
    }

    public void unmute() {
        VideoPlayerManager.getInstance().setMute(false);
    }

    public Fragment getmBingFragment() {
        return mBingFragment;
    }

    public void pause() {
        Log.e("videoView", "pause");
        // The view is detached and hidden before the manager pauses. A later play call has to add
        // a fresh view from the manager.
        removeAllViews();
        setVisibility(GONE);
        VideoPlayerManager.getInstance().pause();
    }

    public void startPlayback(String url, long seconds) {
        Log.e("videoView", "start:" + url);
        setVisibility(VISIBLE);
        removeAllViews();
        addView(VideoPlayerManager.getInstance().obtainVideoView(getContext(), url, volume));
    }

    public void play(String url) {
        // Delegating with 100 also resets the stored volume to 100, because the two-argument
        // overload writes this.volume.
        play(url, 100);
    }

    public void play(String url, int volume) {
        this.volume = volume;
        removeAllViews();
        setVisibility(VISIBLE);
        addView(VideoPlayerManager.getInstance().obtainVideoView(getContext(), url, volume));
    }

    public void playLooping2(String url) {
        removeAllViews();
        setVisibility(VISIBLE);
        MyKSYTextureView player = VideoPlayerManager.getInstance().obtainVideoView(getContext(), url, volume);
        player.setLooping(true);
        addView(player);
    }

    public void release() {
        removeAllViews();
        setVisibility(GONE);
        // Children are cleared here as in pause, but the manager is released rather than paused.
        VideoPlayerManager.getInstance().release();
    }

    public void setListener(VideoPlayerManager.PlayerListener listener) {
        VideoPlayerManager.getInstance().setListener(listener);
    }


    public SingleVCView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleVCView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
