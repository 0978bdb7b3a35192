// Stand-in for the NetEase NIM SDK's IMMessage: one IM message (the members the app calls).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** The other account of a P2P conversation. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    void setConfig(CustomMessageConfig config);

    void setDirect(MsgDirectionEnum direct);

    void setStatus(MsgStatusEnum status);
}
