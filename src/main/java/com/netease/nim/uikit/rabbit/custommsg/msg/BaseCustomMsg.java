package com.netease.nim.uikit.rabbit.custommsg.msg;

/** Base of the app's custom IM messages. */
public class BaseCustomMsg {
}
