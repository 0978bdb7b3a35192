package com.dalretec.modellib.data.model;

/** A user as carried in a chat or gift message. */
public class MsgUserInfo {

    public String userid;
    public String nickname;
    public String avatar;

    public static MsgUserInfo from(model.UserInfo2 user) {
        MsgUserInfo info = new MsgUserInfo();
        info.userid = user.getUserId();
        info.nickname = user.getNickname();
        info.avatar = user.getAvatar();
        return info;
    }
}
