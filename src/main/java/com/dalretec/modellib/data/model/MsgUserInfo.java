package com.dalretec.modellib.data.model;

/** A user as carried in a chat or gift message. */
public class MsgUserInfo {
}
