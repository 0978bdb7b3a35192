// Stand-in for the NetEase NERTC SDK's NERtcVideoView: the surface a stream is drawn on. No media
// here: a plain SurfaceView that the engine remembers as a canvas.
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.view.SurfaceView;

public class NERtcVideoView extends SurfaceView {

    public int scalingType;
    public boolean released;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public void setScalingType(int scalingType) {
        this.scalingType = scalingType;
    }

    public void release() {
        released = true;
    }
}
