/*
 * Performs a WeChat login or share through the open SDK, chosen by the action extra. onCreate
 * registers the app id and lets handleIntent consume an intent that is itself a WeChat reply.
 * Otherwise it sends either a SendAuth request (login) or a message built by shareToWeChat.
 * WeChat's answer reaches onResp, directly or through onNewIntent, and onResp shows a toast and
 * finishes. After a successful login it instead lets requestAccessToken trade the code for a token
 * and then a profile, returned as the "userInfo" result before finishing.
 */
package com.bridevia.dreamapp.thirdparty.wx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ApiGenerator;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import model.WXTokenResponse;

import io.reactivex.disposables.Disposable;

import util.ToastUtil;

import java.io.ByteArrayOutputStream;

import io.reactivex.ObservableSource;
import rx.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;

import logger.Logger;

import api.WXApiService;

import io.reactivex.schedulers.Schedulers;

/**
 * 登陆和分享Activity
 */
public class WXActionActivity extends BaseActivity implements IWXAPIEventHandler {

    //登陆和分享
    public int action = WXActionType.TYPE_LOGIN;
    /**
     * Created and registered in onCreate and used afterwards by login, shareToWeChat and
     * onNewIntent.
     */
    public IWXAPI wxApi;
    public SendMessageToWX.Req shareRequest;

    /**
     * Overwritten by the appId extra in onCreate; a missing or empty extra restores this default.
     */
    public String appId = "YOUR_WX_APP_ID";

    public static final String APP_ID_EXTRA = "appId";

    public static final String ACTION_EXTRA = "action";

    public interface WXActionType {
        /**
         * 分享
         */
        int TYPE_SHARE = 0;
        /**
         * 登陆
         */
        int TYPE_LOGIN = 1;
    }

    //传进来的数据
    public static final String SHARE_INFO_EXTRA = "shareInfo";
    public ShareInfo shareInfo;

    @Override
    public void initDo() {
    }


    @Override
    public int getContentViewId() {
        return 0;
    }

    @Nullable
    @Override
    public View getContentView() {
        return null;
    }


    @Override
    public void initView() {
        setBack();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getIntExtra(ACTION_EXTRA, WXActionType.TYPE_LOGIN);
            appId = intent.getStringExtra(APP_ID_EXTRA);
            shareInfo = (ShareInfo) intent.getSerializableExtra(SHARE_INFO_EXTRA);
        }
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_WX_APP_ID";
        }
        // 将该app注册到微信
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);
        // When the launching intent is itself a WeChat reply, handleIntent passes it to onResp or
        // onReq and nothing new is started.
        if (wxApi.handleIntent(getIntent(), this)) {
            return;
        }

        if (action == WXActionType.TYPE_LOGIN) {
            setTitle(com.jpushlib.R.string.login_wenxin);
            login();
        } else {
            setTitle(com.quyx.dream.R.string.share_weixin);
            // Sharing needs a payload, and an image share also needs a non-empty imageUrl; a web
            // share may go ahead without one.
            if (shareInfo == null || (shareInfo.type == ShareInfo.ShareKind.KIND_IMAGE
                    && TextUtils.isEmpty(shareInfo.imageUrl))) {
                ToastUtil.show(com.jpushlib.R.string.param_error);
                finish();
                return;
            }
            shareToWeChat();
        }
    }

    /**
     * 授权
     */
    public final void login() {
        // A false return from sendReq means the request was not sent, so the screen closes;
        // otherwise it waits for onResp.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;

        if (!wxApi.sendReq(req)) {
            ToastUtil.show(com.jpushlib.R.string.login_failed);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // WeChat can return to the running activity with a new intent, which handleIntent routes
        // to onResp the same way as in onCreate.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.i(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = baseResp.errCode;          //返回码
        // needFinish stays true on every path except a successful login, whose finish is left to
        // the observer in requestAccessToken.
        boolean needFinish = true;

        final int type = baseResp.getType();         //类型：发送消息 or 授权
        // Type 19 replies are cast to the mini-program launch response and produce no toast, only
        // finish.
        if (type == 19) {
            // 启动小程序的返回
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
        } else {
            switch (result) {
                case BaseResp.ErrCode.ERR_OK:
                    // The literal 1 here and below equals WXActionType.TYPE_LOGIN, and the reply
                    // is cast to SendAuth.Resp to get the authorization code.
                    if (1 == action) {
                        //授权登陆
                        needFinish = false; //获取token，不能立即结束
                        SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                        String code = sendAuthResp.code;
                        requestAccessToken(code);
                    } else {
                        ToastUtil.show(com.quyx.dream.R.string.share_success);
                    }
                    break;
                // A denied authorization toasts only in login mode; in share mode the screen just
                // closes.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (1 == action) {
                        ToastUtil.show(com.jpushlib.R.string.auth_denied);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (1 == action) {
                        ToastUtil.show(com.jpushlib.R.string.auth_cancel);
                    } else {
                        ToastUtil.show(com.quyx.dream.R.string.cancel_share);
                    }
                    break;
                default:
                    if (1 == action) {
                        ToastUtil.show(com.jpushlib.R.string.login_failed);
                    } else {
                        ToastUtil.show(com.quyx.dream.R.string.share_failed);
                    }
                    break;
            }
        }
        if (needFinish) {
            finish();
        }
    }

    /**
     * 发送一个唯一的id
     */
    public final String createTransaction(String type) {
        // Appends the current millisecond count to the prefix, e.g. "img" at 12345 ms gives
        // "img12345" and null gives "12345"; two calls in the same millisecond with the same
        // prefix return the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 微信登录：获取access_token，再获取用户信息
     */
    public final void requestAccessToken(String code) {
        // Two network calls run in sequence: the code is traded for a token, and flatMap then asks
        // for the profile with that token and open id. A non-zero token errCode is thrown as
        // ApiError, which skips the profile call and reaches onError. Work runs on the io
        // scheduler and callbacks on the main thread, so setResult and finish happen on the UI
        // thread.
        final WXApiService apiService = ApiGenerator.createService(WXApiService.class);
        apiService.getAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code")
                .flatMap(new Function<WXTokenResponse, ObservableSource<WXUserInfo>>() {
                    @Override
                    public ObservableSource<WXUserInfo> apply(WXTokenResponse tokenResponse) throws Exception {
                        if (tokenResponse.errCode != 0) {
                            throw new ApiError(tokenResponse.errCode, tokenResponse.errMsg);
                        } else {
                            return apiService.getUserInfo(tokenResponse.accessToken, tokenResponse.openId);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<WXUserInfo>() {
                    @Override
                    public void onSuccess(WXUserInfo userInfo) {
                        // A profile errCode other than 0 logs and toasts but still finishes
                        // without a result, so the caller gets RESULT_CANCELED.
                        if (userInfo.errCode == 0) {
                            setResult(RESULT_OK, new Intent().putExtra("userInfo", userInfo));
                        } else {
                            Logger.logFormat("wx auth error, errorCode: %s, msg: %s", userInfo.errCode, userInfo.errMsg);
                            ToastUtil.show(com.jpushlib.R.string.auth_failed);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network failures and the ApiError from the token step both end here.
                        ToastUtil.show(com.jpushlib.R.string.auth_failed);
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Stays null unless shareToWeChat handles an image or web share, and that null is how
     * unsupported kinds are detected.
     */
    public WXMediaMessage mediaMessage = null;
    /**
     * The decoded full-size image; an image share sends this bitmap itself, while thumb is only
     * the scaled-down preview.
     */
    public Bitmap thumbBitmap;

    /**
     * 分享到微信
     */
    public final void shareToWeChat() {
        shareRequest = new SendMessageToWX.Req();
        // decodeFile returns null when the file cannot be decoded, which leaves thumb null as
        // well.
        thumbBitmap = BitmapFactory.decodeFile(shareInfo.imageUrl);
        Bitmap thumb;
        if (null != thumbBitmap) {
            // 将原图缩小为缩略图
            int thumbW = thumbBitmap.getWidth() / 4;
            int thumbH = thumbBitmap.getHeight() / 4;
            thumb = Bitmap.createScaledBitmap(thumbBitmap, thumbW, thumbH, false);
        } else {
            thumb = null;
        }
        switch (shareInfo.type) {
            case ShareInfo.ShareKind.KIND_IMAGE:       //分享图片
                mediaMessage = new WXMediaMessage();
                // Without a decoded image the message carries only a title and description, with
                // no media object or thumbnail.
                if (null != thumb) {
                    mediaMessage.setThumbImage(thumb);
                    WXImageObject imageObject = new WXImageObject(thumbBitmap);
                    mediaMessage.mediaObject = imageObject;
                }
                mediaMessage.title = getString(com.quyx.dream.R.string.share);
                mediaMessage.description = getString(com.quyx.dream.R.string.share);
                shareRequest.transaction = createTransaction("img");
                break;
            case ShareInfo.ShareKind.KIND_WEB:     //分享网页
                WXWebpageObject webpageObject = new WXWebpageObject();
                //分享的链接地址
                webpageObject.webpageUrl = shareInfo.targetUrl;
                // The thumbnail is JPEG-encoded at quality 100 and re-encoded 10 lower each time
                // while it exceeds THUMB_LENGTH_LIMIT, down to 10, so at most ten encodings run
                // (100, 90 ... 10); if even quality 10 is too big, thumbData stays null and the
                // page is shared without a thumbnail.
                byte[] thumbData = null;
                if (null != thumb) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    int quality = 100;
                    thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
                    while (output.size() > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 10) {
                        output.reset();
                        quality -= 10;
                        thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
                    }
                    if (output.size() <= WXMediaMessage.THUMB_LENGTH_LIMIT) {
                        thumbData = output.toByteArray();
                    }
                }
                mediaMessage = new WXMediaMessage(webpageObject);
                if (null != thumbData) {
                    mediaMessage.thumbData = thumbData;
                }
                mediaMessage.title = shareInfo.title;
                mediaMessage.description = shareInfo.content;
                shareRequest.transaction = createTransaction("webpage");
                break;
            // Music, video and any other kind leave mediaMessage null, so the check below fails
            // the share.
            default:
                break;
        }

        if (null == mediaMessage) {
            ToastUtil.show(com.quyx.dream.R.string.share_failed);
            finish();
            return;
        }

        shareRequest.message = mediaMessage;
        // Only SCENE_TIMELINE maps to the timeline; SCENE_SESSION, SCENE_FAVORITE and every other
        // value go to a chat session.
        shareRequest.scene = (shareInfo.shareType == ShareInfo.ShareScene.SCENE_TIMELINE) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;

        if (!wxApi.sendReq(shareRequest)) {
            ToastUtil.show(com.quyx.dream.R.string.share_failed);
            finish();
        }
    }


    public static final String SCOPE_USERINFO = "snsapi_userinfo";

}
