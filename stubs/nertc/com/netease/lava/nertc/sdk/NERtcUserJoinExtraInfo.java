// Stand-in for the NetEase NERTC SDK's NERtcUserJoinExtraInfo: extra data of a remote join.
package com.netease.lava.nertc.sdk;

public class NERtcUserJoinExtraInfo {
    public String customInfo;
}
