package com.bridevia.dreamapp.module.video;

import android.content.Context;
import android.view.ViewGroup;

import com.ksyun.media.player.IMediaPlayer;
import com.netease.nim.rabbit.mvideoplayer.MyKSYTextureView;

/**
 * Owns the one player view of the video pages: a SingleVCView takes it into its frame, and every
 * call here acts on whatever it plays.
 */
public class VideoPlayerManager {

    public interface PlayerListener {
        void onPrepared();

        void onCompletion();
    }

    private static final VideoPlayerManager instance = new VideoPlayerManager();

    public MyKSYTextureView player;
    public String url;
    public int volume = 100;
    public boolean mute;
    public PlayerListener listener;

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    /**
     * The player for the url, kept playing when it already plays that url, else a new one.
     */
    public MyKSYTextureView obtainVideoView(Context context, String url, int volume) {
        if (player != null && url != null && url.equals(this.url)) {
            detach();
            setVolume(volume);
            player.start();
            return player;
        }
        return prepareVideoView(context, url, volume);
    }

    /**
     * A new player for the url, started once prepared; the one before is released.
     */
    public MyKSYTextureView prepareVideoView(Context context, String url, int volume) {
        release();
        this.url = url;
        player = new MyKSYTextureView(context);
        setVolume(volume);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return player;
    }

    /** Takes the player out of the frame it was in, so another can hold it. */
    private void detach() {
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
    }

    public void setVolume(int volume) {
        this.volume = volume;
        if (player != null) {
            float level = mute ? 0 : volume / 100f;
            player.setVolume(level, level);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        setVolume(volume);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stop() {
        pause();
    }

    public void release() {
        if (player != null) {
            player.release();
            detach();
        }
        player = null;
        url = null;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }
}
