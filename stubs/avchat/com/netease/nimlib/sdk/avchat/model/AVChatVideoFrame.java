// Stand-in for the NetEase AVChat SDK's AVChatVideoFrame: one captured video frame; named as a type only so far.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
