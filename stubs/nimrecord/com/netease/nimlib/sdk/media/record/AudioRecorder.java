// Stand-in for the NetEase NIM SDK's audio recorder. There is no microphone here: a recording
// is a small AAC file (a frame header and silence) as long as the time between start and stop.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {

    public final Context context;
    public final RecordType recordType;
    /** the longest clip, in seconds */
    public final int maxDuration;
    public final IAudioRecordCallback callback;
    public long startTime = -1;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        startTime = SystemClock.elapsedRealtime();
    }

    public boolean isRecording() {
        return startTime >= 0;
    }

    /** Ends the recording; cancel drops it, else the file goes to onRecordSuccess. */
    public void completeRecord(boolean cancel) {
        if (startTime < 0) return;
        long length = Math.min(SystemClock.elapsedRealtime() - startTime, maxDuration * 1000L);
        startTime = -1;
        if (cancel) return;
        File file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + ".aac");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x02, 0x1F, (byte) 0xFC});
            out.write(new byte[(int) Math.max(length / 10, 1)]);
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        callback.onRecordSuccess(file, length, recordType);
    }
}
