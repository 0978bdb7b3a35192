package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A gift sent in a chat. */
public class GiftChatMsg extends BaseCustomMsg {
}
