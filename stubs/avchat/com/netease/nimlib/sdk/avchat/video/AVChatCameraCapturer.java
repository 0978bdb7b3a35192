// Stand-in for the NetEase AVChat SDK's AVChatCameraCapturer: the camera a call sends. No camera
// here: it keeps which one (front or back) is chosen.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {

    public boolean front;

    public AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    public int switchCamera() {
        front = !front;
        return 0;
    }
}
