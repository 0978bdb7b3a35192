package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.ButtonInfo;

/** The server ended something in the club (code "200", "201" or a dialog code), with its text and button. */
public class ClubAutoBrokenMsg extends BaseCustomMsg {

    public String code;
    public String content;
    public ButtonInfo button;
}
