package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A user signed in through a third party (WeChat, QQ). */
public class TPUserInfo implements Serializable {

    public String nickname;
    /** The picture's address: WeChat names it headimgurl, QQ figureurl_qq_2. */
    @SerializedName(value = "avatar", alternate = {"headimgurl", "figureurl_qq_2"})
    public String avatar;
    /** The user's id at the third party, for this app. */
    public String openid;
    /** The user's id across the third party's apps; may be empty. */
    public String unionid;
}
