package com.netease.nim.uikit.rabbit.custommsg.msg;

/** cmd "location_lock": a seat of the club room was locked or unlocked. */
public class ClubLocationLockMsg extends BaseCustomMsg {

    public String roomId;
}
