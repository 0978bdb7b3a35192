package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.UIKitOptions;

/**
 * What the chat UI holds once for the app.
 */
public class NimUIKitImpl {

    public static final UIKitOptions options = new UIKitOptions();

    public static UIKitOptions getOptions() {
        return options;
    }
}
