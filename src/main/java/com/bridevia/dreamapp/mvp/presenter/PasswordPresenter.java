/*
 * Resets an account's password in two steps that report to one CodeView. sendCode asks UserManager
 * to text a code to the phone, and resetPassword posts the phone, that code and the new password
 * to the reset endpoint. A success calls getCodeSuccess or onCodeExpired, in that order of steps,
 * and a failure in either step passes the server's text to onTipMsg.
 */
package com.bridevia.dreamapp.mvp.presenter;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import callback.ResultCallback;
import callback.ResultData;
import data.UserManager;
import live.ui.CodeView;

/**
 * A new password for the account of a phone, proved by an SMS code: getCodeSuccess when the code
 * is sent, onCodeExpired when the password is changed.
 */
public class PasswordPresenter {

    public CodeView view;

    public PasswordPresenter(CodeView view) {
        this.view = view;
    }

    public void sendCode(String phone) {
        UserManager.sendCode(3, phone).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                view.getCodeSuccess();
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
            }
        });
    }

    public void resetPassword(String phone, String code, String password) {
        // The values go as name and value pairs in the order given; the reply body is never read,
        // only whether the call succeeded.
        ApiGenerator.<ResultData>post(ApiEndpoints.resetPasswordUrl, ResultData.class,
                "phone", phone, "code", code, "password", password).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                view.onCodeExpired();
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
            }
        });
    }
}
