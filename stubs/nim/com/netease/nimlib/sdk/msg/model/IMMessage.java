// Stand-in for the NetEase NIM SDK's IMMessage: one IM message; the app names it as a type only so far.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
