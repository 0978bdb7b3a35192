// Stand-in for the NetEase NERTC SDK's NERtcVideoStreamType: the main or the sub (screen) stream.
package com.netease.lava.nertc.sdk.video;

public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain,
    kNERtcVideoStreamTypeSub
}
