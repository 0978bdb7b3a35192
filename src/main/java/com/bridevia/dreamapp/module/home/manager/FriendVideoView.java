package com.bridevia.dreamapp.module.home.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The cell of a user's media strip that holds a video.
 */
public class FriendVideoView extends FrameLayout {

    public FriendVideoView(Context context) {
        super(context);
    }

    public FriendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
