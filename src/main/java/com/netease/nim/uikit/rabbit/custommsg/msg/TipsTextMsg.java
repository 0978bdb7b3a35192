package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A tip line in a chat (the room's welcome ...). */
public class TipsTextMsg extends BaseCustomMsg {

    public String msg;
}
