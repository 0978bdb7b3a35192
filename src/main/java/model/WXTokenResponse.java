package model;

import com.google.gson.annotations.SerializedName;

/** WeChat's answer to the token call (errcode 0 when it went well). */
public class WXTokenResponse {

    @SerializedName("errcode")
    public int errCode;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("openid")
    public String openId;
}
