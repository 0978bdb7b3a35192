/*
 * Runs a QQ login or a QQ share, chosen by the action extra in onCreate. Login is a chain of three
 * requests. login() answers to LoginListener, which stores the token on openApi and requests the
 * reply carrying the union id. UserInfoListener keeps that id in unionid and requests the profile,
 * and ResultListener merges both into a QQUserInfo returned as the "userInfo" result. Sharing
 * copies the image location into imagePath, then dispatchShare picks a network or local share
 * whose outcome reaches ShareListener; the listeners end each flow by finishing the activity.
 */
package com.bridevia.dreamapp.thirdparty.qq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bridevia.dreamapp.thirdparty.wx.ShareInfo;
import com.google.gson.Gson;
import com.jpushlib.R;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.QQUserInfo;

import app.AppContext;

import model.QQAuthToken;

import qqsdk.QQListener;
import qqsdk.QQOpenApi;
import qqsdk.UiError;

import util.ToastUtil;

import qqrequest.QQUserInfoByTokenRequest;
import qqrequest.QQUserInfoRequest;

import qqauth.QQSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import logger.Logger;

/**
 * 登陆和分享Activity
 */
public class QQActionActivity extends BaseActivity {

    //登陆和分享
    public int action = QQActionType.ACTION_LOGIN;
    /**
     * Built in onCreate from appId; LoginListener stores the token, open id and expiry on it, and
     * the later listeners read its session and open id, so all steps share this one instance;
     * onDestroy drops it.
     */
    public QQOpenApi openApi;

    /**
     * Overwritten in onCreate by the appId extra; when the extra is missing or empty this same
     * default is put back.
     */
    public String appId = "YOUR_QQ_APP_ID";

    public static final String APP_ID_EXTRA = "appId";

    public Gson gson = new Gson();

    public static final String ACTION_EXTRA = "action";

    public interface QQActionType {
        /**
         * share
         */
        int ACTION_SHARE = 0;
        /**
         * 登陆
         */
        int ACTION_LOGIN = 1;
    }

    //传进来的数据
    public static final String SHARE_INFO_EXTRA = "shareInfo";
    /**
     * Required for the share action: when it is null onCreate shows param_error and finishes; its
     * imageUrl is copied into imagePath before sharing.
     */
    public ShareInfo shareInfo;

    /**
     * All four are created in onCreate before login() or dispatchShare() hands them to the SDK,
     * and each holds this activity only through a WeakReference so a pending SDK reply does not
     * keep a finished screen alive.
     */
    public QQListener shareListener;
    public QQListener loginListener;
    public QQListener userInfoListener;
    public QQListener resultListener;
    /** From the union-id reply, for the user-info reply's result. */
    public String unionid;


    public static final String SCOPE_ALL = "all";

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
        // getIntExtra falls back to login when no action is given, and getStringExtra returns null
        // for a missing appId, which the isEmpty check below replaces.
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getIntExtra(ACTION_EXTRA, QQActionType.ACTION_LOGIN);
            appId = intent.getStringExtra(APP_ID_EXTRA);
            shareInfo = (ShareInfo) intent.getSerializableExtra(SHARE_INFO_EXTRA);
        }
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_QQ_APP_ID";
        }
        // The third argument is the app's package name with ".fileprovider" appended, so package
        // a.b yields a.b.fileprovider.
        openApi = QQOpenApi.createInstance(appId, this, getApplicationContext().getPackageName() + ".fileprovider");

        this.shareListener = new ShareListener(this);
        this.loginListener = new LoginListener(this);
        this.userInfoListener = new UserInfoListener(this);
        this.resultListener = new ResultListener(this);
        if (action == QQActionType.ACTION_LOGIN) {
            setTitle(R.string.login_qq);
            login();
        } else {
            setTitle(com.quyx.dream.R.string.share_qq);
            if (shareInfo == null) {
                ToastUtil.show(R.string.param_error);
                finish();
                return;
            }
            // imagePath has to be set here, before dispatchShare, because shareLocalImage takes
            // the image from it rather than from shareInfo.
            imagePath = shareInfo.imageUrl;
            dispatchShare();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (openApi != null) {
            openApi = null;
        }
    }

    /**
     * 授权
     */
    public final void login() {
        // Starts QQ authorization with the "all" scope; the reply arrives in loginListener.
        openApi.login(this, SCOPE_ALL, loginListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult picks the listener from the current action, so action must not
        // change between sending a request and receiving its reply.
        QQOpenApi.handleActivityResult(requestCode, resultCode, data, action == QQActionType.ACTION_LOGIN
                ? loginListener : shareListener);
    }

    /**
     * Image location used by shareLocalImage, copied from shareInfo.imageUrl in onCreate.
     */
    public String imagePath;

    /**
     * 分发分享，一种是分享网络图片，一种是分享本地图片
     */
    public final void dispatchShare() {
        // The branch tests shareType, not type: only shareType 3 (KIND_VIDEO) goes to shareWithQq;
        // every other value, say shareType 0 with type 2, goes to shareLocalImage and is then
        // sorted by type.
        if (shareInfo.shareType == ShareInfo.ShareKind.KIND_VIDEO) {
            shareWithQq();
        } else {
            //分享本地图片
            shareLocalImage();
        }
    }


    /**
     * 分享网络图片
     */
    public final void shareWithQq() {
        Bundle params = new Bundle();
        // The list always holds exactly one entry, shareInfo.imageUrl, used by both branches; when
        // type is neither image nor web no share call is made.
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(shareInfo.imageUrl);
        if (shareInfo.type == ShareInfo.ShareKind.KIND_IMAGE) {
            // 分享图片
            params.putInt("req_type", 3);
            params.putStringArrayList("imageUrl", imgList);
            openApi.shareToQq(this, params, shareListener);
        } else if (shareInfo.type == ShareInfo.ShareKind.KIND_WEB) {
            // 分享到qq空间
            params.putInt("req_type", 1);
            params.putString("title", shareInfo.title);
            params.putString("summary", shareInfo.content);
            params.putString("targetUrl", shareInfo.targetUrl);
            params.putStringArrayList("imageUrl", imgList);
            // Web content goes to shareToQzone instead of shareToQq, with title, summary and
            // target link alongside the one-image list.
            openApi.shareToQzone(this, params, shareListener);
        }
    }

    /**
     * 分享本地图片
     */
    public final void shareLocalImage() {
        Bundle params = new Bundle();
        // Image shares put imagePath under imageLocalUrl, while web shares put the same path under
        // imageUrl together with link, title and summary.
        if (shareInfo.type == ShareInfo.ShareKind.KIND_IMAGE) {
            // 分享本地图片
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", imagePath);
        } else if (shareInfo.type == ShareInfo.ShareKind.KIND_WEB) {
            // 分享网页
            params.putInt("req_type", 1);
            params.putString("imageUrl", imagePath);
            params.putString("targetUrl", shareInfo.targetUrl);
            params.putString("title", shareInfo.title);
            params.putString("summary", shareInfo.content);
        } else {
            // Any other type, such as music or video, is logged and rejected before the SDK is
            // called.
            Logger.log("Unsupported content, finish.");
            ToastUtil.show(com.quyx.dream.R.string.share_failed);
            finish();
            return;
        }
        // Both supported types end in the same shareLocal call, and its outcome reaches
        // shareListener.
        openApi.shareLocal(this, params, shareListener);
    }

    /**
     * Turns the share outcome into a toast (success, failure or cancel) and finishes the activity;
     * onWarning is ignored, and each callback returns early once the activity has been
     * garbage-collected.
     */
    public static class ShareListener implements QQListener {
        public final WeakReference<QQActionActivity> activityRef;

        public ShareListener(QQActionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object o) {
            if (activityRef.get() == null) {
                return;
            }
            ToastUtil.show(com.quyx.dream.R.string.share_success);
            activityRef.get().finish();
        }

        @Override
        public void onWarning(int i) {
        }

        @Override
        public void onError(UiError uiError) {
            if (activityRef.get() == null) {
                return;
            }
            ToastUtil.show(com.quyx.dream.R.string.share_failed);
            activityRef.get().finish();
        }

        @Override
        public void onCancel() {
            if (activityRef.get() == null) {
                return;
            }
            ToastUtil.show(com.quyx.dream.R.string.cancel_share);
            activityRef.get().finish();
        }
    }

    public static class LoginListener implements QQListener {
        public final WeakReference<QQActionActivity> activityRef;

        public LoginListener(QQActionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object o) {
            if (activityRef.get() == null) {
                return;
            }
            // The SDK reply is turned back into text and parsed by Gson into QQAuthToken; an
            // errorCode of 0 marks a usable token.
            QQAuthToken qqAuthToken = activityRef.get().gson.fromJson(o.toString(), QQAuthToken.class);
            if (qqAuthToken.errorCode == 0) {
                //token正常返回时，才设置保存
                activityRef.get().openApi.setAccessToken(qqAuthToken.accessToken);
                activityRef.get().openApi.setOpenIdAndExpires(qqAuthToken.openId, String.valueOf(qqAuthToken.expiresIn));
                //获取用户信息
                QQSession session = activityRef.get().openApi.getSession();
                new QQUserInfoByTokenRequest(AppContext.getContext(), session).execute(activityRef.get().userInfoListener);
            } else {
                Logger.logFormat("qq auth error, errorCode: %s, msg: %s", qqAuthToken.errorCode, qqAuthToken.errorMsg);
                ToastUtil.show(R.string.auth_failed);
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no user
                // data.
                activityRef.get().finish();
            }
        }

        @Override
        public void onWarning(int i) {
        }

        @Override
        public void onError(UiError uiError) {
            if (activityRef.get() == null) {
                return;
            }
            Logger.logFormat("qq auth error, errorCode: %s, msg: %s, detail: %s",
                    uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtil.show(R.string.auth_failed);
            activityRef.get().finish();
        }

        @Override
        public void onCancel() {
            if (activityRef.get() == null) {
                return;
            }
            ToastUtil.show(R.string.auth_cancel);
            activityRef.get().finish();
        }
    }

    /**
     * Second step: takes unionid from the reply, keeps it on the activity, then requests the
     * profile with the same session.
     */
    public static class UserInfoListener implements QQListener {
        public final WeakReference<QQActionActivity> activityRef;

        public UserInfoListener(QQActionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object o) {
            if (activityRef.get() == null) {
                return;
            }
            // The reply is cast to JSONObject; optString gives an empty string when unionid is
            // absent, so no null is stored from here.
            activityRef.get().unionid = ((JSONObject) o).optString("unionid");
            QQSession session = activityRef.get().openApi.getSession();
            new QQUserInfoRequest(AppContext.getContext(), session).execute(activityRef.get().resultListener);
        }

        @Override
        public void onWarning(int i) {
        }

        @Override
        public void onError(UiError uiError) {
            if (activityRef.get() == null) {
                return;
            }
            Logger.logFormat("qq auth error, errorCode: %s, msg: %s, detail: %s",
                    uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtil.show(R.string.auth_failed);
            activityRef.get().finish();
        }

        @Override
        public void onCancel() {
            if (activityRef.get() == null) {
                return;
            }
            ToastUtil.show(R.string.auth_cancel);
            activityRef.get().finish();
        }
    }

    /**
     * Last step: merges the profile with the open id and union id gathered earlier and hands the
     * result back to the caller.
     */
    public static class ResultListener implements QQListener {
        public final WeakReference<QQActionActivity> activityRef;

        public ResultListener(QQActionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object o) {
            // A null reply returns without finishing or setting a result.
            if (o == null) {
                return;
            }
            JSONObject json = (JSONObject) o;
            try {
                // Any exception in this block, such as a Gson parse failure or a garbage-collected
                // activity making get() return null, lands in the catch branch below.
                String unionid = activityRef.get().unionid;
                QQUserInfo qqUserInfo = activityRef.get().gson.fromJson(o.toString(), QQUserInfo.class);
                // On errorCode 0 the open id comes from openApi and the union id from the previous
                // step, and the filled QQUserInfo is returned under "userInfo" with RESULT_OK; on
                // any other code only a toast is shown and the activity still finishes.
                if (qqUserInfo.errorCode == 0) {
                    qqUserInfo.openid = activityRef.get().openApi.getOpenId();
                    qqUserInfo.unionid = unionid;
                    activityRef.get().setResult(RESULT_OK, new Intent().putExtra("userInfo", qqUserInfo));
                } else {
                    Logger.logFormat("qq auth error, errorCode: %s, msg: %s", qqUserInfo.errorCode, qqUserInfo.errorMsg);
                    ToastUtil.show(R.string.auth_failed);
                }
                activityRef.get().finish();
            } catch (Exception e) {
                Logger.logFormat("qq auth error, msg: %s", e.getMessage());
                ToastUtil.show(R.string.auth_failed);
                // The reference is read again and checked, because a cleared reference may be what
                // raised the exception.
                QQActionActivity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }

        @Override
        public void onWarning(int i) {
        }

        @Override
        public void onError(UiError uiError) {
            if (activityRef.get() == null) {
                return;
            }
            Logger.logFormat("qq auth error, errorCode: %s, msg: %s, detail: %s",
                    uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtil.show(R.string.auth_failed);
            activityRef.get().finish();
        }

        @Override
        public void onCancel() {
            if (activityRef.get() == null) {
                return;
            }
            ToastUtil.show(R.string.auth_cancel);
            activityRef.get().finish();
        }
    }

}
