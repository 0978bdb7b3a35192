// Stand-in for the NetEase AVChat SDK's AVChatData: one call as one side sees it (its id, the other
// side's account, audio or video).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatData {

    public long chatId;
    public String account;
    public AVChatType chatType;

    public AVChatData() {
    }

    public AVChatData(long chatId, String account, AVChatType chatType) {
        this.chatId = chatId;
        this.account = account;
        this.chatType = chatType;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    public AVChatType getChatType() {
        return chatType;
    }
}
