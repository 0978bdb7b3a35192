package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A dice thrown in a chat or room: the point it shows (1 to 6). */
public class LiveDiceMsg extends BaseCustomMsg {

    public int dicePoint;
}
