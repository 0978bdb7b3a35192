package com.netease.nim.uikit.api;

import com.quyx.dream.R;

/**
 * The chat UI's settings: the bubbles of received (left) and sent (right) messages.
 */
public class UIKitOptions {

    public int messageLeftBackground = R.drawable.nim_message_left_white_bg;
    public int messageRightBackground = R.drawable.nim_message_right_blue_bg;
}
