package com.netease.nim.uikit.rabbit.custommsg.msg;

/** Tells the inviting side of a fast match which call version (audio_edition, "2.0": NERTC) to join with. */
public class FastNertcMatchMsg extends BaseCustomMsg {

    public String audio_edition;

    public FastNertcMatchMsg() {
        cmd = "supei_audio_edition";
    }
}
