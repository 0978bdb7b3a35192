// Stand-in for the NetEase NIM SDK's audio record format (com.netease.nimlib.sdk.media.record).
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
