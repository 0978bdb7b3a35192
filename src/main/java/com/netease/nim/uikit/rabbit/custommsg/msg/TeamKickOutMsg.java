package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.util.List;

/** Users put out of a club: their ids and the text they are told. */
public class TeamKickOutMsg extends BaseCustomMsg {

    public List<String> userids;
    public String msg;
}
