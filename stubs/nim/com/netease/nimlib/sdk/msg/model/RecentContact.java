// Stand-in for the NetEase NIM SDK's RecentContact: one conversation of the recent list; named as a type only so far.
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
}
