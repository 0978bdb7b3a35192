package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A gift won a prize: the line shown over the room. */
public class GiftPrizeMsg extends BaseCustomMsg {

    public String msg;
}
