package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Base of the app's custom IM messages: sent as the JSON of their fields. */
public class BaseCustomMsg implements MsgAttachment {

    /** What kind of message it is. */
    public String cmd;

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
