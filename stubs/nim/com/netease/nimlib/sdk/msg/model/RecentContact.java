// Stand-in for the NetEase NIM SDK's RecentContact: one conversation of the recent list.
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
    int getUnreadCount();
}
