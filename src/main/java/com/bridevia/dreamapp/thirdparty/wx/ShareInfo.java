/*
 * Serializable share payload that Gson fills from the keys named in @SerializedName and that both
 * action activities receive as the shareInfo extra. type holds a ShareKind and keeps 1 when the
 * JSON omits it; shareType is compared with SCENE_TIMELINE by the WeChat activity and with
 * KIND_VIDEO by the QQ one.
 */
package com.bridevia.dreamapp.thirdparty.wx;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    @SerializedName("share_type")
    public int shareType;

    //分享的场景
    public interface ShareScene {
        int SCENE_SESSION = 0;
        int SCENE_TIMELINE = 1;
        int SCENE_FAVORITE = 2;
    }

    //分享种类
    public interface ShareKind {
        int KIND_IMAGE = 0;
        int KIND_MUSIC = 1;
        int KIND_WEB = 2;
        int KIND_VIDEO = 3;
    }


    /**
     * 分享类型：0 图片服务，1 音乐服务，2 网页服务 3 视频
     */
    @SerializedName("type")
    public int type = 1;

    @SerializedName("img")
    public String imageUrl;

    @SerializedName("target_url")
    public String targetUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;
}
