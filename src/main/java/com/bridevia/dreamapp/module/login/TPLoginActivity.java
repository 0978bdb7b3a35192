/*
 * Runs a login screen where every sign-in path waits on a persisted agreement flag, and SDK setup
 * plus automatic login start once agreement is given. The WX and QQ buttons start helper
 * activities for a result, and the returned Intent (or one passed to onNewIntent) goes through
 * handleLoginIntent to presenter.tpLogin. The one-tap button calls JVerifyUtil.login, whose token
 * goes to presenter.jVerifyLogin. The presenter and JVerifyUtil answer through the TpUserView and
 * JVerifyCallBack methods, and showTpUser fetches the disturb state before picking the disturb,
 * fill-info or main screen. The fields agreed, firstIn and needInit are shared by initView, click
 * and onDialogResult, and they decide when setup and auto-login run.
 */
package com.bridevia.dreamapp.module.login;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bridevia.dreamapp.dialog.AgreementTipsDialog;
import com.bridevia.dreamapp.mvp.presenter.LoginPresenter;
import com.bridevia.dreamapp.nim.NimManager;
import com.bridevia.dreamapp.thirdparty.qq.QQActionActivity;
import com.bridevia.dreamapp.thirdparty.wx.WXActionActivity;
import com.jverifylib.JVerifyUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.StatusCode;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.tencent.bugly.crashreport.CrashReport;

import data.ChannelApi;
import data.MineApi;
import data.UserManager;

import app.AppContext;

import model.AppConfig;
import model.DisturbState;
import model.LocalUser;
import model.UserInfo2;

import util.ClickUtils;
import util.ImmersiveUtil;
import util.ProcessUtil;
import util.ToastUtil;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import live.ui.TpUserView;

import app.route.Navigator;

import phone.PhoneAuthCallback;
import phone.PhoneAuthHelper;

import chat.ChatSdk;

import text.StringUtil;

import callback.ResultCallback;
import callback.SafeCallback;

/**
 * Implements three callback interfaces so the presenter, JVerifyUtil and the agreement dialog can
 * all report back into this activity.
 */
public class TPLoginActivity extends BaseActivity implements JVerifyUtil.JVerifyCallBack, TpUserView, BaseDialogFragment.ResultListener {
    /**
     * Intent extra keys read by handleLoginIntent: the serialized third-party profile and the
     * logout mode.
     */
    public static final String USER_INFO_KEY = "userInfo";
    public static final String LOGOUT_KEY = "logout";
    /**
     * Values for logoutType. checkAutoLogin stops at any value other than MODE_NORMAL and also
     * compares logoutType with StatusCode.KICKOUT.getValue().
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_LOGOUT = 1;
    public static final int MODE_RESTORE = 2;
    @BindView(R.id.tv_agreement_check)
    public TextView tvAgreementCheck;


    /**
     * Created in initView and detached in onDestroy.
     */
    public LoginPresenter presenter;


    /**
     * Overwritten by each handleLoginIntent call, and reset to MODE_NORMAL when the intent has no
     * LOGOUT_KEY extra.
     */
    public int logoutType = MODE_NORMAL;
    /**
     * Read once in initView from preferences, with an empty string when nothing is stored, and
     * passed to both tpLogin and jVerifyLogin.
     */
    public String userLoginToken;
    public LoadingDialog loadingDialog;
    @BindView(R.id.agreement_ll)
    public View agreement_ll;

    /**
     * At 2, requestPhoneAuth returns without asking for the number. Loaded from PERMISSION_STATE
     * in checkAutoLogin and updated by onTpUserRefresh.
     */
    public int permissionState;

    public boolean needPermission;

    /**
     * Set to 2 by requestPhoneAuth, but only copied into permissionState and preferences when
     * onTpUserRefresh runs.
     */
    public int pendingPermissionState;
    /**
     * onResume runs onResumeLoginAction only when this is 1. The code here only ever sets it to 0.
     */
    public int loginState;

    /**
     * True only on the first visit, because initView writes FIRST_IN_LOGIN back as false as soon
     * as it reads true.
     */
    public boolean firstIn;
    public boolean agreed;
    /**
     * While true, a click without agreement shakes the hint instead of reopening the dialog, and
     * onDialogResult takes the dialog's answer.
     */
    public boolean tipsShown = true;
    /**
     * Cleared after the click and dialog paths run initThirdPartySdk and checkAutoLogin, so
     * neither path repeats them.
     */
    public boolean needInit = true;

    /**
     * Crash uploads are allowed only from the process whose name equals the package name, or when
     * the process name can't be found (null).
     */
    public static void initBugly(Application context) {
        String packageName = context.getPackageName();
        String processName = ProcessUtil.getProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Called only after agreement, from click or onDialogResult. The config request ignores its
     * errors, so a failure there never blocks the rest of the setup.
     */
    public final void initThirdPartySdk() {
        Log.i("initDataAndSDK", "第三方初始化成功-TPLoginActivity");

        ChannelApi.getConfig().subscribe(new ResultCallback<AppConfig>() {
            @Override
            public void onError(String message) {

            }
        });

        ProcessUtil.init(this);

        JVerifyUtil.init(this);

        ChatSdk.setEnabled(true);
        NimManager.init(getMContext());

        initBugly(AppContext.getApplication());

        BaseApplication.getInstance().initThirdParty();
    }

    /**
     * Appends 《用户协议》与《隐私权政策》. Only the two names inside the brackets carry clickable spans, both
     * drawn in contentColor.
     */
    public void appendAgreementText(SpannableStringBuilder builder, @ColorInt int contentColor) {
        SpannableString agreement = new SpannableString("用户协议");
        SpannableString privacy = new SpannableString("隐私权政策");
        agreement.setSpan(createUserAgreementSpan(contentColor), 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(createPrivacySpan(contentColor), 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("《").append(agreement).append("》与《").append(privacy).append("》");
    }

    @NonNull
    public final ClickableSpan createUserAgreementSpan(@ColorInt int contentColor) {
        // Opens the user agreement page in the in-app web view. updateDrawState calls super first,
        // so the default link style stays and only the color is replaced.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openWeb(TPLoginActivity.this, "https://app.example/help/policy.html", null, true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(contentColor);
            }
        };
    }

    @NonNull
    public final ClickableSpan createPrivacySpan(@ColorInt int contentColor) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // The _t query value is the package name as Base64 with NO_WRAP, then
                    // URL-encoded because Base64 output can contain '+', '/' and '='. If encoding
                    // throws, the error is logged and no page opens.
                    String url = String.format("%s?_t=%s", "https://app.example/help/privacy.php", URLEncoder.encode(Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP), "UTF-8"));
                    Navigator.openWeb(TPLoginActivity.this, url, null, true);
                } catch (Exception e) {
                    Log.e(TPLoginActivity.class.getName(), e.getMessage());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(contentColor);
            }
        };
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout id, this switches the window to immersive mode.
        ImmersiveUtil.setImmersive(this);
        return R.layout.activity_tplogin_layout;
    }

    @Override
    public void initView() {
        JCollectionAuth.setAuth(this, false);

        loadingDialog = new LoadingDialog(TPLoginActivity.this, R.string.str_requesting);
        isStatusBarTextBlack = false;
        TextView tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        appendAgreementText(stringBuilder, Color.GRAY);
        tvAgreement.setText(stringBuilder);
        // LinkMovementMethod is what makes the spans react to taps. The transparent highlight
        // stops a tapped link from being painted with a background.
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        presenter = new LoginPresenter(this);
        userLoginToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");

        firstIn = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.FIRST_IN_LOGIN, true);
        // The first-run flag is saved as false straight away, so the agreement dialog below
        // appears on the first visit only, even if the user leaves without answering.
        if (firstIn) PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.FIRST_IN_LOGIN, false);

        agreed = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);

        if( firstIn ){
            new AgreementTipsDialog().setResultListener(this).show(getSupportFragmentManager(), null);
        }

        // A stored agreement is kept only while a current user exists. With no logged-in user it
        // is wiped, so a new login needs fresh consent.
        if( UserManager.getCurrentUser() == null && agreed ){
            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
            agreed = false;
        }

        // With agreement already on record, auto-login is tried at once, without going through the
        // needInit path.
        if( agreed ){
            checkAutoLogin();
        }

        updateAgreementView();
    }

    public final void updateAgreementView(){
        tvAgreementCheck.setText(agreed ? "我已阅读并同意" : "请阅读并同意");
        tvAgreementCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(agreed ? R.drawable.ic_agreement_p : R.drawable.ic_agreement_n, 0, 0, 0);
    }

    /**
     * The agreement row toggles and saves the flag with no debounce. The other four buttons are
     * debounced and blocked until the user has agreed.
     */
    @OnClick({R.id.agreement_ll, R.id.fr_wenxin, R.id.fr_qq, R.id.tv_login_or_regist, R.id.fr_phone})
    public void click(View v) {

        if (v.getId() == R.id.agreement_ll) {
            agreed = !agreed;
            updateAgreementView();
            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, agreed);

            // The first time the box is checked, setup and auto-login run. Unchecking it later
            // does not undo them.
            if( agreed && needInit ){
                initThirdPartySdk();
                checkAutoLogin();
                needInit = false;
            }

            return ;
        }

        if( ClickUtils.isFastClick() ){
            return;
        }

        // tipsShown starts true, so by default an unagreed click shakes the agreement row. The
        // dialog opens again only when tipsShown is false.
        if( !agreed ){
            if( tipsShown ){
                shakeAgreementHint();
            }else {
                new AgreementTipsDialog().setResultListener(this).show(getSupportFragmentManager(), null);
            }

            return;
        }

        switch (v.getId()) {
            case R.id.fr_wenxin: {
                // Both helper activities use request code 10. onActivityResult ignores the code
                // and only checks that data is non-null.
                startActivityForResult(new Intent(this, WXActionActivity.class), 10);
                break;
            }
            case R.id.fr_qq: {
                startActivityForResult(new Intent(this, QQActionActivity.class), 10);
                break;
            }
            case R.id.tv_login_or_regist: {
                // One-tap login is used only when checkVerifyEnable returns true. Otherwise the
                // phone login screen opens and this screen closes.
                boolean verifyEnabled = JVerificationInterface.checkVerifyEnable(this);
                if (verifyEnabled) {
                    loginState = 0;
                    requestPhoneAuth();
                    // The loading dialog is dismissed later by jVerifyCancel, goPhoneLogin,
                    // onTipMsg(String) or showTpUser.
                    loadingDialog.show();
                    JVerifyUtil.login(new WeakReference<>(this), this);
                } else {
                    Navigator.startPhoneLogin(this);
                    finish();
                }

                break;
            }
            case R.id.fr_phone: {
                Navigator.startPhoneLogin(this);
                finish();
                break;
            }
        }
    }

    /**
     * handleLoginIntent runs first. When the intent carries third-party info, a login is already
     * under way, so the stored-user checks are skipped and only the phone request at the end runs.
     */
    public final void checkAutoLogin() {

        if (!handleLoginIntent(getIntent())) {
            UserInfo2 userInfo = UserManager.getCurrentUser();
            if (logoutType != MODE_NORMAL) {
                // A kick-out gets a one-button notice whose content string is formatted with an
                // empty argument.
                if (logoutType == StatusCode.KICKOUT.getValue()) {
                    EasyAlertDialogHelper.showOneButtonDiolag(this, getString(R.string.kickout_notify), String.format(getString(R.string.kickout_content), ""),
                            getString(com.jpushlib.R.string.ok), true, null);
                }
                return;
            }

            LocalUser user = null;
            // A local user with status 1, or a current user with status 1, goes to the fill-info
            // screen. Any other current user goes to the main screen and this activity finishes.
            if (userInfo == null) {
                user = UserManager.getLocalUser();
                if( user != null && user.getStatus() == 1 ){
                    Navigator.startFillInfo(TPLoginActivity.this, null);
                    return ;
                }
            } else {
                if (1 == userInfo.getStatus()) {
                    Navigator.startFillInfo(TPLoginActivity.this, null);
                    return ;
                }else{
                    Navigator.startMain(this);
                    finish();
                }
            }

            // needPermission is true only on the first visit when there is no current user, no
            // local user and a normal logout mode.
            boolean noUser = (user == null && userInfo == null && logoutType == MODE_NORMAL);
            permissionState = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PERMISSION_STATE, 0);
            needPermission = firstIn && noUser;
        }

        // Both branches do the same thing: reset loginState and request the phone number.
        if (firstIn) {
            loginState = 0;
            requestPhoneAuth();
        } else {
            loginState = 0;
            requestPhoneAuth();
        }
    }

    /**
     * The number goes to the presenter. On failure it gets an empty string, so the presenter
     * always receives a value.
     */
    public final void requestPhoneAuth(){
        pendingPermissionState = 2;
        if( permissionState == 2 ){
            return ;
        }

        PhoneAuthHelper.getPhoneNumber(this, new PhoneAuthCallback() {
            @Override
            public void onSuccess(String number) {
                presenter.setPhoneNumber(number);
            }

            @Override
            public void onFail(Exception e) {
                presenter.setPhoneNumber("");
            }
        });
    }

    public void shakeAgreementHint(){
        // Thirteen keyframes run 0, -100, 0, 100 three times and end at 0. That is three full
        // swings in 600 ms, about 200 ms each, slowed by the decelerate interpolator.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0, -100, 0, 100, 0, -100, 0, 100, 0, -100, 0, 100, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(agreement_ll, translationX).setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator(1.0f));
        animator.start();
        ToastUtil.show("请勾选同意再进行登录");
    }

    /**
     * Returns true when a third-party login was started. Without a profile it dismisses the
     * loading dialog, which covers results with no user info. Any profile that is not WXUserInfo
     * is cast to QQUserInfo, and null fields become empty strings.
     */
    public final boolean handleLoginIntent(Intent intent) {
        TPUserInfo tpUserInfo = (TPUserInfo) intent.getSerializableExtra(USER_INFO_KEY);
        logoutType = intent.getIntExtra(LOGOUT_KEY, MODE_NORMAL);

        if (tpUserInfo == null) {
            if( loadingDialog != null ){
                loadingDialog.dismiss();
            }

            return false;
        }

        String type;
        String nickName;
        String photo;
        String openid;
        String unionid;
        if( tpUserInfo instanceof WXUserInfo ) {
            type = "wx";
            WXUserInfo wxUserInfo = (WXUserInfo) tpUserInfo;

            nickName = StringUtil.emptyIfNull(wxUserInfo.nickname);
            photo = StringUtil.emptyIfNull(wxUserInfo.avatar);
            openid = StringUtil.emptyIfNull(wxUserInfo.openid);
            unionid = StringUtil.emptyIfNull(wxUserInfo.unionid);

        }else {
            type = "qq";

            QQUserInfo qqUserInfo = (QQUserInfo) tpUserInfo;
            nickName = StringUtil.emptyIfNull(qqUserInfo.nickname);
            photo = StringUtil.emptyIfNull(qqUserInfo.avatar);
            openid = StringUtil.emptyIfNull(qqUserInfo.openid);
            unionid = StringUtil.emptyIfNull(qqUserInfo.unionid);

        }

        presenter.tpLogin(tpUserInfo, type,  nickName, photo,  openid, 0, unionid, userLoginToken);

        return true;
    }

    /**
     * Makes the pending state permanent in memory and preferences, so later requestPhoneAuth calls
     * skip the number request.
     */
    @Override
    public void onTpUserRefresh() {
        permissionState = pendingPermissionState;
        PropertiesUtil.getInstance().putInt(PropertiesUtil.SpKey.PERMISSION_STATE, pendingPermissionState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLoginIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting loginState first means onResumeLoginAction runs at most once for each time the
        // state is set to 1.
        if (loginState == 1) {
            loginState = 0;
            onResumeLoginAction();
        }
    }

    public final void onResumeLoginAction() {
    }


    @Override
    public void jVerifySuccess(String token) {
        // CARD_AGREEMENT is recorded before the token is passed to the presenter with the stored
        // login token.
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.CARD_AGREEMENT, true);
        presenter.jVerifyLogin(token, userLoginToken);
    }

    /**
     * 取消登录
     */
    @Override
    public void jVerifyCancel() {
        // Posted to the UI thread, since these callbacks may arrive on another thread and the
        // dialog must be dismissed on the main thread.
        this.runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        });
    }

    @Override
    public void initDo() {

    }

    @Override
    public void goPhoneLogin() {
        this.runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Navigator.startPhoneLogin(TPLoginActivity.this);
            finish();

        });
    }


    @Override
    public void onTipMsg(String tipMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(tipMsg);
    }

    @Override
    public void onTipMsg(@StringRes int resId) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data, from either helper, shows the loading dialog and handles
        // the intent. A result without data does nothing.
        if (data != null) {
            if( loadingDialog != null ){
                loadingDialog.show();
            }
            handleLoginIntent(data);
        }
    }

    @Override
    public void showTpUser(int which, TPUserInfo tpUser) {
        // The loading dialog is closed before the disturb-state request, so nothing shows progress
        // while that request runs.
        loadingDialog.dismiss();
        checkUserAndNavigate(which, tpUser);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and the dialog dismissed and nulled before super.onDestroy.
        // The null checks in other callbacks rely on this.
        if (presenter != null) presenter.detachView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();

    }

    @Override
    public void onDialogResult(int type, Intent intent) {

        // Only code 100 counts as acceptance, and it is applied while tipsShown is true.
        if( type == 100 ){
            if( tipsShown ){
                agreed = true;
                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, agreed);
                updateAgreementView();

                // needInit is shared with the agreement-row click, so whichever path agrees first
                // does the setup.
                if( needInit ){
                    initThirdPartySdk();
                    checkAutoLogin();
                    needInit = false;
                }
            }
        }
    }

    /**
     * which == 1 leads to fill-info with the profile, and any other value leads to the main
     * screen, each closing this activity. Disturb mode 1 opens the disturb screen instead (with 1
     * or 2) and keeps this activity. On error nothing happens, so the user stays on this screen.
     */
    public final void checkUserAndNavigate(int which, TPUserInfo tpUser) {
        MineApi.getDisturbState(false).subscribe(new SafeCallback<DisturbState>() {
            @Override
            public void onSafeNext(DisturbState disturbState) {

                int disturbMode = disturbState.getMode();

                if (which == 1) {
                    if( disturbMode == 1 ){
                        Navigator.startDisturb(TPLoginActivity.this, 1, tpUser);
                    }else {
                        Navigator.startFillInfo(TPLoginActivity.this, tpUser);
                        finish();
                    }
                } else {
                    if( disturbMode == 1 ) {
                        Navigator.startDisturb(TPLoginActivity.this, 2, null);
                    }else {
                        Navigator.startMain(TPLoginActivity.this);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
