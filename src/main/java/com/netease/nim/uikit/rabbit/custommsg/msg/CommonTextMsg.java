package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A chat text (typed, or made by the server: a greeting ...): its kind (text_ext), its text and
 * the data its kind carries (ComMsgExtData, ClubInviteData, RandomBoxData ...).
 */
public class CommonTextMsg<T> extends BaseCustomMsg {

    public String text_ext;
    public String msg;
    public T datas;
}
