// Stand-in for the NetEase NIM SDK's CustomMessageConfig: per-message options.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /** Whether the message counts toward its conversation's unread count. */
    public boolean enableUnreadCount = true;
    /** Whether the message is kept in the local history (a signal that is only heard is not). */
    public boolean enablePersist = true;
}
