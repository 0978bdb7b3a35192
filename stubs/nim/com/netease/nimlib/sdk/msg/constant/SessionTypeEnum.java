// Stand-in for the NetEase NIM SDK's SessionTypeEnum: the kind of a conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /** No conversation (e.g. none open). */
    None,
    /** One to one. */
    P2P,
    /** A group. */
    Team
}
