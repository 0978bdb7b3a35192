// Stand-in for the NetEase AVChat SDK's AVChatChannelInfo: the channel a call has joined; named as a type only so far.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {
}
