package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/** The WeChat user as WeChat's user-info call answers it (errcode 0 when it went well). */
public class WXUserInfo extends TPUserInfo {

    @SerializedName("errcode")
    public int errCode;
    @SerializedName("errmsg")
    public String errMsg;
}
