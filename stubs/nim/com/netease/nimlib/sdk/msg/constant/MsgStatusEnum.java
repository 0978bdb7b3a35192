// Stand-in for the NetEase NIM SDK's MsgStatusEnum: the state of a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    /** Received and not read yet. */
    unread,
    /** Read. */
    read,
    /** Sent. */
    success
}
