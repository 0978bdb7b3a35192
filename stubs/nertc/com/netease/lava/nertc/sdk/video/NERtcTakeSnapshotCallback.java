// Stand-in for the NetEase NERTC SDK's NERtcTakeSnapshotCallback: the result of a snapshot.
package com.netease.lava.nertc.sdk.video;

import android.graphics.Bitmap;

public interface NERtcTakeSnapshotCallback {
    void onTakeSnapshotResult(int code, Bitmap bitmap);
}
