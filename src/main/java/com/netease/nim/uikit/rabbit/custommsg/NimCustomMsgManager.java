package com.netease.nim.uikit.rabbit.custommsg;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.StreamStartMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Sends the app's call signals as custom IM messages that do not count as unread and stay out of
 * the chat history.
 */
public class NimCustomMsgManager {

    public static void send(String account, BaseCustomMsg msg) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePersist = false;
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, null, msg, config);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /** Tells the other account of the call (the one of calledId and callId that is not this one). */
    public static void sendStreamStartNotification(String calledId, String callId, String chatId, String type) {
        StreamStartMsg msg = new StreamStartMsg();
        msg.calledid = calledId;
        msg.callid = callId;
        msg.chatid = chatId;
        msg.type = type;
        String self = NIMClient.getService(AuthService.class).account;
        send(calledId != null && calledId.equals(self) ? callId : calledId, msg);
    }
}
