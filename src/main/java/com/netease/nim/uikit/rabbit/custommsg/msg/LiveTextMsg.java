package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A text message of a live room. */
public class LiveTextMsg {
}
