// Stand-in for the NetEase NERTC SDK's NERtcUserLeaveExtraInfo: extra data of a remote leave.
package com.netease.lava.nertc.sdk;

public class NERtcUserLeaveExtraInfo {
    public String customInfo;
}
