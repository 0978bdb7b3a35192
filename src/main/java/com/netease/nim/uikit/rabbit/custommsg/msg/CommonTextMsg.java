package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A text the server made for a chat (a greeting ...): its kind and its text. */
public class CommonTextMsg extends BaseCustomMsg {

    public String text_ext;
    public String msg;
}
