// Stand-in for the NetEase AVChat SDK's AVChatData: the data of one call; named as a type only so far.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatData {
}
