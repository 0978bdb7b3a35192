// Stand-in for the NetEase NIM SDK's MsgTypeEnum: what a message holds.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    audio,
    /** An attachment of the app's own kinds. */
    custom,
    /** A line of the conversation from no one. */
    tip
}
