package com.netease.nim.uikit.rabbit.custommsg.msg;

/** Tells the other side of a call that this side's stream started: the call's accounts, chat id and stream type. */
public class StreamStartMsg extends BaseCustomMsg {

    public String callid;
    public String calledid;
    public String chatid;
    public String type;

    public StreamStartMsg() {
        cmd = "stream_start";
    }
}
