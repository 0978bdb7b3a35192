// Stand-in for NetEase's NERTC call component (NERTCVideoCall): the app only takes its instance.
package com.netease.yunxin.nertc.nertcvideocall.model;

public class NERTCVideoCall {

    private static final NERTCVideoCall instance = new NERTCVideoCall();

    public static NERTCVideoCall sharedInstance() {
        return instance;
    }
}
