// Stand-in for the NetEase NIM SDK's MessageBuilder: makes the messages the app sends or saves.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;

public class MessageBuilder {

    /** A text message to the session. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl message = new IMMessageImpl();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.msgType = MsgTypeEnum.text;
        message.content = text;
        return message;
    }

    /** An audio message to the session: the clip and its length in ms. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        IMMessageImpl message = new IMMessageImpl();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.msgType = MsgTypeEnum.audio;
        message.audioFile = file;
        message.audioDuration = duration;
        return message;
    }

    /** A custom message: its attachment (and a text, may be null) with its settings. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                com.netease.nimlib.sdk.msg.attachment.MsgAttachment attachment,
                                                com.netease.nimlib.sdk.msg.model.CustomMessageConfig config) {
        IMMessageImpl message = new IMMessageImpl();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.content = content;
        message.attachment = attachment;
        message.config = config;
        return message;
    }

    /** A custom message with its attachment only. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType,
                                                com.netease.nimlib.sdk.msg.attachment.MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment, null);
    }

    /** A tip (a line of the conversation from no one): its text is set by the caller. */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        IMMessageImpl message = new IMMessageImpl();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.msgType = MsgTypeEnum.tip;
        // as every message built on the device, it is from the account logged in
        message.fromAccount = com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).account;
        return message;
    }

    /** No message: the anchor of a history query at the time (0: now). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl message = new IMMessageImpl();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.time = time;
        return message;
    }
}
