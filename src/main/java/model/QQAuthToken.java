package model;

import com.google.gson.annotations.SerializedName;

/** QQ's answer to a sign-in (ret 0 when it went well). */
public class QQAuthToken {

    @SerializedName("ret")
    public int errorCode;
    @SerializedName("msg")
    public String errorMsg;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("openid")
    public String openId;
    /** Seconds the token is valid. */
    @SerializedName("expires_in")
    public long expiresIn;
}
