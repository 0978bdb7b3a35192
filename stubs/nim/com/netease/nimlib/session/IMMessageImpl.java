// Stand-in for the NetEase NIM SDK's message object, as MessageBuilder makes it; its fields are
// public so the rest of the stand-in (and the tests) can read what a message holds.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class IMMessageImpl implements IMMessage {

    public String sessionId;
    public SessionTypeEnum sessionType;
    public String fromAccount;
    public CustomMessageConfig config;
    public MsgDirectionEnum direct;
    public MsgStatusEnum status;
    /** When it was stored, in ms. */
    public long time;
    /** An audio message: the clip and its length in ms. */
    public File audioFile;
    public long audioDuration;
    /** A custom message: its text (may be null) and its attachment. */
    public String content;
    public com.netease.nimlib.sdk.msg.attachment.MsgAttachment attachment;

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }
}
