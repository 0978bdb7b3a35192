package com.netease.nim.uikit.business.uinfo;

/**
 * A conversation with new messages, as the new-message popup shows it.
 */
public class RecentInfo {

    public String avatar;
    public String name;
    public int unreadCount;
    public String account;

    public RecentInfo(String avatar, String name, int unreadCount, String account) {
        this.avatar = avatar;
        this.name = name;
        this.unreadCount = unreadCount;
        this.account = account;
    }
}
