// Stand-in for the NetEase NERTC SDK's NERtcOption: the engine's options.
package com.netease.lava.nertc.sdk;

public class NERtcOption {
    public int logLevel;
}
