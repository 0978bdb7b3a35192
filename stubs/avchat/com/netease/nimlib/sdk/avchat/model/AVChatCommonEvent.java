// Stand-in for the NetEase AVChat SDK's AVChatCommonEvent: something the other side did to a call
// (here: hung up), with the call's id and that side's account.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCommonEvent {

    public final long chatId;
    public final String account;

    public AVChatCommonEvent(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }
}
