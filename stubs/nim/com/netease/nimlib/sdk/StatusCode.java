// Stand-in for NetEase NIM's StatusCode (the IM connection state), which no registry serves; the
// members the app calls.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /** Not logged in. */
    UNLOGIN(1),
    /** Logged in and online. */
    LOGINED(6),
    /** Logged out because the account logged in on another device. */
    KICKOUT(7);

    public final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
