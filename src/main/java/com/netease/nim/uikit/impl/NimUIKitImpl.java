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

    public static com.netease.nim.uikit.api.NimUIKit.UserInfoProvider getUserInfoProvider() {
        return com.netease.nim.uikit.api.NimUIKit.getUserInfoProvider();
    }
}
