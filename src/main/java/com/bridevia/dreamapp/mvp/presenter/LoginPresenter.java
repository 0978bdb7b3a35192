package com.bridevia.dreamapp.mvp.presenter;

import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiErrors;
import com.dalretec.modellib.net.ApiGenerator;

import callback.ResultData;
import data.ChannelApi;
import data.UserManager;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import live.ui.TpUserView;
import live.ui.VerifyCodeView;
import model.UserInfo2;
import mvp.BaseView;

/**
 * The logins: by phone and password, by phone and SMS code, by a third party (WeChat, QQ) and by
 * one-tap (the carrier's token). A login keeps the user for the next start. The login screens
 * (TpUserView) hear which=1 for a user who has a profile to complete, 2 for one who goes to the
 * main screen; the phone forms (VerifyCodeView) hear onCodeRequested and showCodeError for the
 * same two.
 */
public class LoginPresenter {

    public BaseView view;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The device's own number, when it could be read. */
    public String phoneNumber;

    public LoginPresenter(BaseView view) {
        this.view = view;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void loginByPassword(String phone, String password, String loginToken) {
        login(ApiGenerator.<UserInfo2>post(ApiEndpoints.loginUrl, UserInfo2.class,
                "phone", phone, "password", password, "login_token", loginToken), null);
    }

    public void getVerifyCode(String phone) {
        disposables.add(UserManager.sendCode(2, phone).subscribe(new Consumer<ResultData>() {
            @Override
            public void accept(ResultData data) throws Exception {
                if (view != null) ((VerifyCodeView) view).getCodeSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (view != null) view.onTipMsg(ApiErrors.getMessage(e));
            }
        }));
    }

    public void loginByCode(String phone, String code, String loginToken) {
        login(ApiGenerator.<UserInfo2>post(ApiEndpoints.codeLoginUrl, UserInfo2.class,
                "phone", phone, "code", code, "login_token", loginToken), null);
    }

    /**
     * @param type "wx" or "qq"
     */
    public void tpLogin(TPUserInfo tpUser, String type, String nickname, String avatar, String openid, int gender,
                        String unionid, String loginToken) {
        login(ApiGenerator.<UserInfo2>post(ApiEndpoints.openidLoginUrl, UserInfo2.class,
                "type", type, "nickname", nickname, "avatar", avatar, "openid", openid, "gender", gender,
                "unionid", unionid, "login_token", loginToken), tpUser);
    }

    /**
     * @param token the one-tap token the carrier gave for this device's number
     */
    public void jVerifyLogin(String token, String loginToken) {
        login(ApiGenerator.<UserInfo2>post(ApiEndpoints.quickLoginUrl, UserInfo2.class,
                "jv_token", token, "login_token", loginToken), null);
    }

    public void login(Observable<UserInfo2> request, final TPUserInfo tpUser) {
        // the config again once the user is known (it names the user's club), before the screens go on
        disposables.add(request.doOnNext(UserManager::saveUser)
                .flatMap(user -> ChannelApi.getConfig().map(config -> user).onErrorReturnItem(user))
                .subscribe(new Consumer<UserInfo2>() {
            @Override
            public void accept(UserInfo2 user) throws Exception {
                if (view instanceof TpUserView) {
                    TpUserView tpUserView = (TpUserView) view;
                    tpUserView.onTpUserRefresh();
                    tpUserView.showTpUser(user.getStatus() == 1 ? 1 : 2, tpUser);
                } else if (view instanceof VerifyCodeView) {
                    if (user.getStatus() == 1) {
                        ((VerifyCodeView) view).onCodeRequested();
                    } else {
                        ((VerifyCodeView) view).showCodeError(null);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (view != null) view.onTipMsg(ApiErrors.getMessage(e));
            }
        }));
    }

    /**
     * The screen is gone: answers still on their way are dropped.
     */
    public void detachView() {
        disposables.clear();
        view = null;
    }
}
