package com.netease.nim.uikit.rabbit.custommsg.msg;

import msgmodel.JoinUserInfo;

/** A user entered a club room: the join animation's user; scene_type 2 for one made locally. */
public class TeamJoinMsg extends BaseCustomMsg {

    public JoinUserInfo userinfo;
    public int scene_type;
}
