package com.netease.nim.uikit.rabbit.custommsg.msg;

/** cmd "update_notice": the club's notice changed; noticeInfo is the new notice. */
public class ClubNoticeMsg extends BaseCustomMsg {

    public String roomId;
    public String noticeInfo;
}
