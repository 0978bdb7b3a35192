// Stand-in for the NetEase NIM SDK's UserInfo: an IM account's profile.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getName();

    String getAvatar();
}
