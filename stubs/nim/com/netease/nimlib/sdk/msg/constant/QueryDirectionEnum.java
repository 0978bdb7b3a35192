// Stand-in for the NetEase NIM SDK's QueryDirectionEnum: which way a history query reads from its anchor.
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    /** Messages older than the anchor. */
    QUERY_OLD
}
