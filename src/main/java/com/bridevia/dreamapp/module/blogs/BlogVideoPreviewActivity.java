/*
 * Plays a looping video full screen from the URL in the "data" extra. initView configures the
 * KSYTextureView and registers this activity as its listener. initDo routes the URL through
 * VideoProxy and starts asynchronous preparation. The play icon's visibility stands for the paused
 * state: visible means paused and gone means playing, and the clicks and lifecycle callbacks keep
 * the two in step. The player listener methods themselves do nothing.
 */
package com.bridevia.dreamapp.module.blogs;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import util.ImmersiveUtil;
import util.ToastUtil;
import util.VideoProxy;

import java.io.IOException;

public class BlogVideoPreviewActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener {
    @BindView(R.id.videoView)
    public KSYTextureView textureView;

    @BindView(R.id.iv_play)
    public ImageView iv_play;

    @OnClick({R.id.videoView,R.id.iv_play,R.id.iv_back})
    public void click(View view){
        int i = view.getId();
        if(i == R.id.iv_back) {
            finish();
        }else if(i == R.id.videoView) {
            if (textureView != null && iv_play != null) {
                // GONE means the video is playing, so this tap pauses it and shows the icon.
                if (iv_play.getVisibility() == View.GONE) {
                    textureView.pause();
                    iv_play.setVisibility(View.VISIBLE);
                } else {
                    textureView.start();
                    iv_play.setVisibility(View.GONE);
                }
            }
        }else if(i == R.id.iv_play) {
            if (textureView != null && iv_play != null) {
                textureView.start();
                iv_play.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // Turns off black status bar text and makes the window immersive as side effects of this
        // getter, before the layout id is returned.
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        return R.layout.activity_blog_video_preview;
    }

    @Override
    public void initDo() {
        String data = getIntent().getStringExtra("data");
        // The player gets the proxy URL from VideoProxy, not the raw extra.
        String proxyUrl = VideoProxy.getInstance().getProxyUrl(BlogVideoPreviewActivity.this,data);
        try {
            textureView.setDataSource(proxyUrl);
            // prepareAsync returns at once; onPrepared is called later and does nothing here.
            textureView.prepareAsync();
        } catch (IOException e) {
            // If the data source fails, the error is logged, the user is told and the screen closes.
            e.printStackTrace();
            ToastUtil.show(R.string.blog_video_play_failed);
            finish();
        }
    }

    @Override
    public void initView() {
        textureView.setLooping(true);
        // 设置背景色
        textureView.setBackgroundColor(Color.TRANSPARENT);
        textureView.setOnInfoListener(this);
        textureView.setOnPreparedListener(this);
        textureView.setOnBufferingUpdateListener(this);
        textureView.setOnCompletionListener(this);
        textureView.setOnErrorListener(this);
        textureView.setVolume(100.0f, 100.0f);
        textureView.setVideoScalingMode(1);
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing video is paused, and below API 24 the player is also told
        // runInBackground(false). The icon is shown afterwards even if nothing was playing.
        if (textureView.isPlaying()) {
            textureView.pause();
            if (Build.VERSION.SDK_INT < 24) {
                textureView.runInBackground(false);
            }
        }
        if (iv_play != null) {
            iv_play.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPlayable gates the restart, so a player that cannot play yet is not started here,
        // while the icon is hidden either way.
        if (textureView.isPlayable()) {
            textureView.runInForeground();
            textureView.start();
        }
        if (iv_play != null) {
            iv_play.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textureView != null) {
            // Releasing frees the player, so textureView must not be used after this.
            textureView.release();
        }
    }
}
