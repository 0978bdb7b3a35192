package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.api.NimUIKit;

import model.UserInfo2;

/** Names of team members. */
public class TeamHelper {

    /** The member's nickname as the app knows it, or the account. */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        UserInfo2 user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (user != null && user.getNickname() != null) {
            return user.getNickname();
        }
        return account;
    }
}
