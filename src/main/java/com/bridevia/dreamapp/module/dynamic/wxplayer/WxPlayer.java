/*
 * Wraps one looping KSYTextureView, kept at child index 0 so a controller's title added to the
 * player sits above the video. setVideoPath builds a new texture if release dropped the old one,
 * then sets the source. startPlay starts the video once it is playable and otherwise prepares it.
 * release frees the texture and clears the path, so startPlay does nothing until setVideoPath is
 * called again.
 */
package com.bridevia.dreamapp.module.dynamic.wxplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;

/**
 * A looping video view (KSY player) with an optional controller on top.
 */
public class WxPlayer extends FrameLayout {

    public KSYTextureView textureView;
    public WxMediaController controller;
    public String videoPath;

    public WxPlayer(Context context) {
        this(context, null);
    }

    public WxPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WxPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createTexture();
    }

    /**
     * Final because the constructor calls it. Index 0 keeps the video under every other child,
     * including a title added earlier.
     */
    public final void createTexture() {
        textureView = new KSYTextureView(getContext());
        textureView.setLooping(true);
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The controller must not have been released, since its titleView is read without a null
     * check.
     */
    public void setMediaController(WxMediaController controller) {
        this.controller = controller;
        // A view can have only one parent, so the title is taken from any player it sat in before.
        if (controller.titleView.getParent() != null) {
            ((ViewGroup) controller.titleView.getParent()).removeView(controller.titleView);
        }
        addView(controller.titleView);
    }

    /**
     * A new path needs a fresh player after release().
     */
    public void setVideoPath(String path) {
        videoPath = path;
        // After release the texture is null; a new one is made and put back at index 0.
        if (textureView == null) {
            createTexture();
        }
        try {
            textureView.setDataSource(path);
        } catch (IOException e) {
            // A failed source clears the path, so startPlay then returns without doing anything.
            videoPath = null;
        }
    }

    /**
     * Prepares the video the first time (it plays once prepared), later resumes it.
     */
    public void startPlay() {
        if (textureView == null || videoPath == null) {
            return;
        }
        // Playable means already prepared, so it resumes; otherwise prepareAsync begins preparing.
        if (textureView.isPlayable()) {
            textureView.start();
        } else {
            textureView.prepareAsync();
        }
    }

    public void pause() {
        if (textureView != null) {
            textureView.pause();
        }
    }

    public boolean isPlaying() {
        return textureView != null && textureView.isPlaying();
    }

    public void release() {
        if (textureView != null) {
            // The player is released before its view is removed; the field is then nulled so pause
            // and isPlaying skip it and setVideoPath builds anew.
            textureView.release();
            removeView(textureView);
            textureView = null;
        }
        videoPath = null;
    }
}
