package com.netease.nim.uikit.rabbit.custommsg.msg;

/** The invite to a fast-match video call. */
public class FastVideoInviteMsg extends BaseCustomMsg implements java.io.Serializable {

    /** The call's channel (chat id), its room and who invites; type "video_supei_valid" for a live match. */
    public String channelid;
    public String room_name;
    public String type;
    public com.dalretec.modellib.data.model.MsgUserInfo caller;

    public FastVideoInviteMsg() {
        cmd = "video_joinroom_invite";
    }
}
