package com.dalretec.modellib.data.model;

/** A user as carried in a chat or gift message. */
public class MsgUserInfo implements java.io.Serializable {

    public String userid;
    public String nickname;
    public String avatar;
    /** What the server adds to the user (a room host's extras ...). */
    public String extra;
    /** Tags shown with the sender (a room's titles ...). */
    public java.util.List<String> tags;

    public static MsgUserInfo from(model.UserInfo2 user) {
        MsgUserInfo info = new MsgUserInfo();
        info.userid = user.getUserId();
        info.nickname = user.getNickname();
        info.avatar = user.getAvatar();
        return info;
    }
}
