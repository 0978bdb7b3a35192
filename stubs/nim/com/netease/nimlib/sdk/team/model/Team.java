// Stand-in for the NetEase NIM SDK's Team: an IM group (a club's room) as the account logged in
// on this device sees it.
package com.netease.nimlib.sdk.team.model;

public interface Team {

    String getId();

    /** Whether the account logged in on this device is a member. */
    boolean isMyTeam();
}
