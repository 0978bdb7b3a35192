// Stand-in for the NetEase NIM SDK's audio recorder callback: the members the app uses.
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {
    /** The clip is done: its file and length in ms. */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();
}
