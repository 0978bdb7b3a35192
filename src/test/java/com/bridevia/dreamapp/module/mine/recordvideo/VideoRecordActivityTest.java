/*
 * Records an intro clip from the profile editor's entry point up to its preview, with CameraView
 * reading a small file placed in the cache dir through its static source. The recorder is reached
 * through Navigator.startForResult from a bare Activity and built from the Intent that call
 * started. The capture button starts and stops recording, and the test sleeps real time while
 * polling elapsedTime. A clip of at least five seconds goes to ImageVideoActivity with the file's
 * bytes intact; a shorter one only raises a toast and the screen stays open.
 */
package com.bridevia.dreamapp.module.mine.recordvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bridevia.dreamapp.module.mine.ImageVideoActivity;
import com.dalretec.record.widget.CameraView;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.route.Navigator;

/** Recording an intro clip from the profile editor's row (jump tag 202) up to its preview. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

    Application app;
    VideoRecordActivity recorder;

    @Before
    public void openRecorder() throws Exception {
        PropertiesUtil.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Grants camera and microphone before the recorder is built, so its setup sees both
        // permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File lens = new File(app.getCacheDir(), "lens.mp4");
        try (FileOutputStream out = new FileOutputStream(lens)) {
            out.write("what the lens sees".getBytes());
        }
        // A static field, so it is reset to null in clear() and no later test reads this file.
        CameraView.source = lens;
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.startForResult(editor, 202, 0);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        recorder = Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
    }

    @After
    public void clear() {
        CameraView.source = null;
        PropertiesUtil.instance = null;
    }

    /** Lets the record loop run until it has counted ms, delivering its posts to the screen. */
    void recordFor(long ms) throws Exception {
        // The loop ends only once elapsedTime reaches ms. Each pass sleeps 50 ms of real time,
        // then idles the main looper to deliver what the loop posted.
        while (recorder.elapsedTime < ms) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void waitForStop() throws Exception {
        // Waits until both the camera view and the activity have dropped their recording flags. It
        // then sleeps another 100 ms and advances the looper two seconds, so delayed posts such as
        // the move to the preview are delivered.
        while (recorder.cameraView.recording || recorder.recording) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void recordedClipGoesToItsPreview() throws Exception {
        recorder.findViewById(R.id.mCapture).performClick();
        // 5100 ms clears the five-second minimum with 100 ms to spare.
        recordFor(5100);
        recorder.findViewById(R.id.mCapture).performClick();
        waitForStop();

        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(ImageVideoActivity.class.getName(), next.getComponent().getClassName());
        // The preview receives from_tag 0; the default of -1 would show if the extra were missing.
        assertEquals(0, next.getIntExtra("from_tag", -1));
        File clip = new File(next.getStringExtra("video_path"));
        // The clip's bytes equal what was written to lens.mp4, proving the recorded file is the
        // camera source's output.
        assertEquals("what the lens sees", new String(Files.readAllBytes(clip.toPath())));
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void tooShortClipIsNotUsed() throws Exception {
        recorder.findViewById(R.id.mCapture).performClick();
        // 500 ms is under the minimum, so the stop tap already shows the toast.
        recordFor(500);
        recorder.findViewById(R.id.mCapture).performClick();
        assertEquals("录制时间最短5秒哟", ShadowToast.getTextOfLatestToast());
        // Leaving by back press must neither start the preview nor finish the screen: the toast is
        // still the latest, and no activity was started.
        recorder.onBackPressed();
        waitForStop();

        assertEquals("录制时间最短5秒哟", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recorder).getNextStartedActivity());
        assertFalse(recorder.isFinishing());
    }
}
