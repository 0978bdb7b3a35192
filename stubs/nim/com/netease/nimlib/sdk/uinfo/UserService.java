// Stand-in for the NetEase NIM SDK's UserService: the profiles of IM accounts known on this device,
// kept in memory by account.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserService {

    public final Map<String, UserInfo> users = new HashMap<>();

    /** The profile held on this device, or null when the account is not known here. */
    public synchronized UserInfo getUserInfo(String account) {
        return users.get(account);
    }
}
