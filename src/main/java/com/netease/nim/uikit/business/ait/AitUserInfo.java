package com.netease.nim.uikit.business.ait;

/** A user @-ed in the message being typed. */
public class AitUserInfo {

    public String userId;
    public String nickname;

    public AitUserInfo(String userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }
}
