package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/** The QQ user as QQ's user-info call answers it (ret 0 when it went well). */
public class QQUserInfo extends TPUserInfo {

    @SerializedName("ret")
    public int errorCode;
    @SerializedName("msg")
    public String errorMsg;
}
