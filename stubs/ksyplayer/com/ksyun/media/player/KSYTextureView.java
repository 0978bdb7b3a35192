// Stand-in for the KSY media player SDK's KSYTextureView: a view that plays one video address.
// Nothing is fetched or decoded; the player goes through its states and reports them to the
// listeners on the main thread as the real one does: prepared (with buffering 100% and the
// first-frame info) after prepareAsync, completion when a started, non-looping clip is played.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class KSYTextureView extends FrameLayout implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private boolean looping;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    /** Kept for the SDK's shape: without decoding there is no playback error to report. */
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path) throws IOException {
        if (released) {
            throw new IllegalStateException("player released");
        }
        if (TextUtils.isEmpty(path)) {
            throw new IOException("empty data source");
        }
        dataSource = path;
        prepared = false;
        playing = false;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** Reports prepared (then buffering and first-frame info) on the main thread. */
    public void prepareAsync() {
        if (dataSource == null || released) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || dataSource == null || prepared) {
                    return;
                }
                prepared = true;
                playing = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYTextureView.this);
                }
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(KSYTextureView.this, 100);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(KSYTextureView.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
                completeIfNotLooping();
            }
        });
    }

    /** Plays another address in place of the current one. */
    public void reload(String path, boolean flushBuffer) {
        dataSource = path;
        prepared = false;
        prepareAsync();
    }

    public void start() {
        if (!prepared || released) {
            return;
        }
        playing = true;
        completeIfNotLooping();
    }

    private void completeIfNotLooping() {
        if (looping) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing || looping || released) {
                    return;
                }
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(KSYTextureView.this);
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        playing = false;
        prepared = false;
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** True once prepared, until released. */
    public boolean isPlayable() {
        return prepared && !released;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** No sound is made here. */
    public void setVolume(float left, float right) {
    }

    /** Nothing is drawn here. */
    public void setVideoScalingMode(int mode) {
    }

    public void runInBackground(boolean mute) {
    }

    public void runInForeground() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
