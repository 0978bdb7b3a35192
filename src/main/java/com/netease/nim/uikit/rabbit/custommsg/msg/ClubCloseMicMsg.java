package com.netease.nim.uikit.rabbit.custommsg.msg;

/** cmd "endmicrophone": the voice link of a club room ended, with the text shown. */
public class ClubCloseMicMsg extends BaseCustomMsg {

    public String roomId;
    public String msg;
}
