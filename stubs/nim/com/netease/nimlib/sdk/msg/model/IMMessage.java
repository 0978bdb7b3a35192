// Stand-in for the NetEase NIM SDK's IMMessage: one IM message (the members the app calls).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    /** Same for the sender's and the receiver's copy of a message. */
    String getUuid();

    /** The other account of a P2P conversation. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    String getContent();

    MsgAttachment getAttachment();

    MsgDirectionEnum getDirect();

    MsgStatusEnum getStatus();

    long getTime();

    /** What this device keeps with the message; never sent. */
    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    void setConfig(CustomMessageConfig config);

    void setDirect(MsgDirectionEnum direct);

    void setStatus(MsgStatusEnum status);

    void setContent(String content);

    void setFromAccount(String account);
}
