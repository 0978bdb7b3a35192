// Stand-in for the NetEase NERTC SDK's NERtcRemoteVideoStreamType: the quality of a subscribed stream.
package com.netease.lava.nertc.sdk.video;

public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh,
    kNERtcRemoteVideoStreamTypeLow
}
