package com.netease.nim.demo;

import data.UserManager;
import model.UserInfo2;

/**
 * The logged-in account as the IM knows it: the app's user id.
 */
public class DemoCache {

    /**
     * The account, or null when nobody is logged in.
     */
    public static String getAccount() {
        UserInfo2 user = UserManager.getCurrentUser();
        return user == null ? null : user.getUserId();
    }
}
