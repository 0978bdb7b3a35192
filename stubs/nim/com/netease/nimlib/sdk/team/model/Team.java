// Stand-in for the NetEase NIM SDK's Team: an IM group; named as a type only so far.
package com.netease.nimlib.sdk.team.model;

public interface Team {
}
