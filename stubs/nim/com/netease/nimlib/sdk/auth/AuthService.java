// Stand-in for the NetEase NIM SDK's AuthService: the IM login of this device. Logging in makes
// the account's own history the one MsgService holds and hands it the messages that were sent to
// it while it was away.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.session.NimCloud;

public class AuthService {

    /** The account logged in on this device, or null. */
    public String account;

    public StatusCode status = StatusCode.UNLOGIN;

    public void login(LoginInfo info) {
        account = info.getAccount();
        status = StatusCode.LOGINED;
        NIMClient.getService(MsgService.class).switchAccount(account);
        NimCloud.deliverOffline(account);
    }

    public void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
        NIMClient.getService(MsgService.class).switchAccount(null);
    }
}
