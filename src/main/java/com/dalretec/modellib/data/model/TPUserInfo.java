package com.dalretec.modellib.data.model;

/** A user signed in through a third party (WeChat, QQ). */
public class TPUserInfo {
}
