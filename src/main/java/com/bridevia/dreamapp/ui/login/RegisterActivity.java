/*
 * Registration screen: the user enters a phone number, a verification code and the password twice,
 * and must tick the agreement. Registration then runs through RegisterRepository; unless the
 * result's code is 1, a user lookup follows, and its code decides between the main screen and
 * login. Views are filled and click handlers attached by RegisterActivity_ViewBinding, and
 * onViewClicked serves both the agreement toggle and the send-code button. The agreement state is
 * saved to preferences on each refresh, and the first tick initializes the third-party SDKs.
 * loadingDialog is shown before each network call and dismissed in each result callback.
 */
package com.bridevia.dreamapp.ui.login;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Application;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bridevia.dreamapp.nim.NimManager;
import com.jverifylib.JVerifyUtil;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;
import com.tencent.bugly.crashreport.CrashReport;

import data.ChannelApi;
import data.UserManager;

import model.AppConfig;
import model.RegisterResult;
import model.UserInfo2;

import sdk.SdkConfig;

import util.ClickUtils;
import util.ImmersiveUtil;
import util.ProcessUtil;
import util.ToastUtil;

import app.route.Navigator;

import app.AppContext;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import login.LoginSdk;

import repository.RegisterRepository;

import timer.VerifyCountDownTimer;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import callback.ResultCallback;
import callback.ResultData;

import analytics.Analytics;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_vert_code)
    public EditText etVertCode;
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_pwd_sure)
    public EditText et_pwd_sure;
    @BindView(R.id.ic_back)
    public ImageView ic_back;
    @BindView(R.id.tv_agreement)
    public TextView tv_agreement;
    @BindView(R.id.tv_agreement_check)
    public TextView tvAgreementCheck;
    @BindView(R.id.agreement_ll)
    public View agreement_ll;
    /**
     * Created in initDo to run 60 s with 1 s ticks on tvSendCode; it is started only after a code
     * has been sent successfully.
     */
    public VerifyCountDownTimer countDownTimer;
    /**
     * False until the user taps the checkbox; while false, registration is blocked and the
     * checkbox shows the unchecked icon.
     */
    public boolean agreementChecked;
    /**
     * Stored login token read in initView, an empty string if none is saved, and sent along with
     * the registration request.
     */
    public String loginToken;
    public LoadingDialog loadingDialog;
    /**
     * Holds the registration subscription so onDestroy can dispose it and its callbacks stop
     * reaching a destroyed activity.
     */
    private Disposable registerDisposable;
    /**
     * Makes initThirdPartySdks run once per activity instance, however often the agreement is
     * toggled.
     */
    public boolean needsInit = true;

    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        ImmersiveUtil.setStatusBarMode(true, this);
        return R.layout.activity_register;
    }

    @Override
    public void initDo() {
        countDownTimer = new VerifyCountDownTimer(this, 60000, 1000, tvSendCode);

        // Renders the initial unchecked state, and also writes false to the agreement preference
        // when this runs.
        refreshAgreementState();

    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        setBackGroup(com.jpushlib.R.color.white);
        Analytics.onEvent(this, "LOGIN_INDEX_ENTER");
        loginToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.goHome(RegisterActivity.this);
                RegisterActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Navigator.exitRegister(this);
        super.onBackPressed();
    }

    @OnClick(R.id.ic_back)
    @Override
    public void onClick(View v) {
        // Ignores a tap that ClickUtils reports as coming too soon after the previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.ic_back) {
            // Acts on whichever activity is on top, not necessarily this one, and does nothing if
            // there is none.
            if (AppContext.getTopActivity() != null) {
                Navigator.goHome(AppContext.getTopActivity());
                AppContext.getTopActivity().finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        countDownTimer.onFinish();
        if (registerDisposable != null) {
            registerDisposable.dispose();
        }
        super.onDestroy();
    }

    public void onRegisterClicked(View view) {
        String phone = etPhone.getText().toString().trim();
        // Checks run in order, and the first failure toasts and returns. Only length is checked:
        // the trimmed phone " 1234567890 " (10 characters) fails, while any 11 or more characters
        // pass.
        if (phone.length() < 11) {
            ToastUtil.show(R.string.input_correct_phone_please);
            return;
        }
        String verifyCode = etVertCode.getText().toString().trim();
        if (verifyCode.length() < 1) {
            ToastUtil.show(R.string.input_correct_verifycode_please);
            return;
        }

        // The password is not trimmed, so spaces count toward the 6-character minimum and must
        // match the confirmation exactly.
        String password = etPassword.getText().toString();
        if (password.length() < 6) {
            ToastUtil.show(R.string.input_correct_password_please);
            return;
        }

        String pwdSure = et_pwd_sure.getText().toString();
        if (!password.equals(pwdSure)) {
            ToastUtil.show(R.string.input_password_not_same);
            return;
        }

        // Checked after all the fields, so the shake appears only once the form is otherwise
        // valid.
        if (!agreementChecked) {
            shakeAgreementHint();
            return;
        }

        loadingDialog.show();

        Analytics.onEvent(getMContext(), "REGISTER_Click");
        registerDisposable = RegisterRepository.register(phone, verifyCode, password, loginToken)
                .flatMap(new Function<RegisterResult, Observable<UserInfo2>>() {
                    @Override
                    public Observable<UserInfo2> apply(RegisterResult registerResult) throws Exception {

                        // The phone is recorded for every result, before its code is inspected.
                        RegisterActivity.this.saveRegisteredPhone(registerResult.getPhone());

                        // Code 1 goes straight to the main screen; returning an empty Observable
                        // completes the chain without calling the success consumer below.
                        if (registerResult.getCode() == 1) {
                            Navigator.startMain(RegisterActivity.this);
                            getLoadingDialog(RegisterActivity.this).dismiss();
                            return Observable.empty();
                        }

                        // Any other code fetches the user by phone, and the fetched code decides
                        // the destination.
                        return UserManager.fetchUser(registerResult.getPhone()).toObservable();
                    }
                })
                .subscribe(new Consumer<UserInfo2>() {
                    @Override
                    public void accept(UserInfo2 userInfo2) throws Exception {
                        if (userInfo2.getCode() == 1) {
                            Navigator.startMain(RegisterActivity.this);
                            getLoadingDialog(RegisterActivity.this).dismiss();
                        } else {
                            // A user code other than 1 sends the user to login and closes this
                            // screen.
                            Navigator.toLogin(RegisterActivity.this);
                            RegisterActivity.this.finish();
                            getLoadingDialog(RegisterActivity.this).dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from either the registration or the user fetch end up here.
                        ToastUtil.show(throwable.getMessage());
                        getLoadingDialog(RegisterActivity.this).dismiss();
                    }
                });
    }

    /**
     * Appends the phone to a JSON string array kept in preferences, starting a new list when the
     * key is absent. Duplicates are kept: saving "a" onto ["a"] stores ["a","a"].
     */
    public void saveRegisteredPhone(String phone) {
        PropertiesUtil propertiesUtil = PropertiesUtil.getInstance();
        List<String> phones;
        String json = propertiesUtil.getString(PropertiesUtil.SpKey.REGISTER_IN_LIST, null);
        if (json == null) {
            phones = new ArrayList<String>();
        } else {
            phones = JSON.parseArray(json, String.class);
        }

        phones.add(phone);
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.REGISTER_IN_LIST, JSON.toJSONString(phones));
    }

    @OnClick({R.id.tv_agreement_check, R.id.tv_send_code})
    public void onViewClicked(View view) {
        // Both the agreement checkbox and the send-code button are bound to this method; the
        // checkbox branch returns early, so everything after it handles send-code.
        if (view.getId() == R.id.tv_agreement_check) {
            agreementChecked = !agreementChecked;
            refreshAgreementState();
            // 首次同意协议后初始化第三方SDK
            if (agreementChecked && needsInit) {
                initThirdPartySdks();
                needsInit = false;
            }
            return;
        }

        String phone = etPhone.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtil.show(R.string.input_correct_phone_please);
            return;
        }

        loadingDialog.show();
        // The code is requested for the trimmed phone, and the countdown starts only in the
        // success callback.
        UserManager.sendCode(1, phone)
                .subscribe(new ResultCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData data) {
                        getCountDownTimer(RegisterActivity.this).start();
                        ToastUtil.show(R.string.send_success);
                        getLoadingDialog(RegisterActivity.this).dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                        getLoadingDialog(RegisterActivity.this).dismiss();
                    }
                });
    }

    /**
     * Called at init and on each toggle: it swaps the checkbox icon, rebuilds the link text and
     * saves agreementChecked to preferences.
     */
    public final void refreshAgreementState() {
        int ic = agreementChecked ? R.drawable.ic_agreement_p : R.drawable.ic_agreement_n;
        tvAgreementCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(ic, 0, 0, 0);

        SpannableStringBuilder stringBuilder = buildAgreementText();
        tv_agreement.setText(stringBuilder);
        // Highlight color 0 is transparent, so tapping a link leaves no highlight;
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tv_agreement.setHighlightColor(0);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, agreementChecked);
    }

    public SpannableStringBuilder buildAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        @ColorInt int color = getResources().getColor(R.color.black_1A1A1A);
        final String agreement = "《用户协议》";
        final String privacy = "《隐私权政策》";
        SpannableString s1 = new SpannableString(agreement);
        SpannableString s3 = new SpannableString(privacy);
        ClickableSpan span1 = createLinkSpan(color, "https://app.example/help/policy.html");
        ClickableSpan span3 = createLinkSpan(color, privacyPolicy());
        // Each span covers its whole title, and EXCLUSIVE_EXCLUSIVE keeps it from growing onto
        // text appended next to it.
        s1.setSpan(span1, 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s3.setSpan(span3, 0, s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("登录或注册即代表同意").append(s1).append("与").append(s3).append("");

        return builder;
    }

    /**
     * The package name is Base64-encoded into the _t query parameter, without a line break and
     * URL-encoded.
     */
    private String privacyPolicy() {
        String url = "https://app.example/help/privacy.php";
        String packageName = getPackageName();
        // Base64 with NO_WRAP gives a single line, and Uri.encode escapes the '+', '/' and '='
        // that Base64 can produce so they survive as a query value.
        String pp = Uri.encode(Base64.encodeToString(packageName.getBytes(), Base64.NO_WRAP));
        return String.format("%s?_t=%s", url, pp);
    }

    @NonNull
    public final ClickableSpan createLinkSpan(@ColorInt int color, String url) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigator.openWeb(RegisterActivity.this, url, null, true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link style first; the color and underline are then
                // overridden.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
    }

    public void shakeAgreementHint() {
        String tag = "translationX";
        // Thirteen keyframes swing translationX out to −100 and 100 px three times, returning to 0
        // each time. Over 600 ms, each of the 12 segments lasts 50 ms, and the decelerating
        // interpolator slows the later swings.
        PropertyValuesHolder holder =
                PropertyValuesHolder.ofFloat(
                        tag, 0, -100, 0, 100, 0, -100, 0, 100, 0, -100, 0, 100, 0);

        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(agreement_ll, holder)
                        .setDuration(600);
        objectAnimator.setInterpolator(new DecelerateInterpolator(1f));
        objectAnimator.start();
        ToastUtil.show("请勾选同意再进行登录");
    }

    public final void initThirdPartySdks() {
        ChannelApi.getInstance().requestConfig(new ResultCallback<AppConfig>() {
            @Override
            public void onError(String message) {

            }
        });

        // ProcessUtil is initialized here, before initCrashReport, which calls
        // ProcessUtil.getProcessName.
        ProcessUtil.init(this);

        //极光认证
        JVerifyUtil.init(this);

        SdkConfig.setDebugMode(true);

        //网易IM
        NimManager.init(getMContext());

        //Bugly
        initCrashReport(AppContext.getApplication());

        BaseApplication.getInstance().initThirdParty();
        LoginSdk.init(AppContext.getApplication());


    }

    /**
     * Bugly
     *
     * @param application 全局上下文
     */
    public static void initCrashReport(Application application) {

        //获取包名
        String packageName = application.getPackageName();
        //获取进程号
        int pid = android.os.Process.myPid();
        //获取进程名
        String processName = ProcessUtil.getProcessName(pid);

        //设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // Only a process whose name equals the package name, or whose name cannot be read, uploads
        // reports; a secondary process named like "pkg:remote" does not.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        //初始化Bugly
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Static accessors that the anonymous callbacks above use to reach this activity's timer and
     * dialog.
     */
    public static VerifyCountDownTimer getCountDownTimer(RegisterActivity activity) {
        return activity.countDownTimer;
    }

    public static LoadingDialog getLoadingDialog(RegisterActivity activity){
        return activity.loadingDialog;
    }
}
