// Stand-in for the NetEase NIM SDK's MsgAttachment: the content of a custom message, sent as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {

    String toJson(boolean send);
}
