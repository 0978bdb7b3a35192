package com.dalretec.modellib.data.model.msg;

/** A hint that the server returns when a message is sent. */
public class SendMsgInfo {
}
