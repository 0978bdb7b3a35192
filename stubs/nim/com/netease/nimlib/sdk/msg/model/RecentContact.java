// Stand-in for the NetEase NIM SDK's RecentContact: one conversation of the recent list.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    /** The other account. */
    String getContactId();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    /** The last message's text, its type and attachment, and its time. */
    String getContent();

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();

    long getTime();
}
