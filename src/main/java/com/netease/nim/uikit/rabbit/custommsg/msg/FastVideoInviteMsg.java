package com.netease.nim.uikit.rabbit.custommsg.msg;

/** The invite to a fast-match video call. */
public class FastVideoInviteMsg {
}
