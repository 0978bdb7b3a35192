// Stand-in for the NetEase NIM SDK's MsgDirectionEnum: whether a message was sent or received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    /** Sent by this account. */
    Out,
    /** Received. */
    In
}
