// Stand-in for the NetEase AVChat SDK's AVChatSurfaceViewRenderer: the surface a call's video is drawn
// on. No media here: it is a plain SurfaceView that AVChatManager remembers for an account.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

public class AVChatSurfaceViewRenderer extends SurfaceView {

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
