/*
 * Opens the clip preview directly with a video path and tag 0, then publishes or cancels the clip,
 * against a local AppServer with a freshly signed-in user. clip writes a small file into the app's
 * cache and, when asked, registers a frame for it with Robolectric's media retriever so a cover
 * image can be taken from it. After a publish, the user's data on the server holds the video and
 * cover URLs, and the part of each URL from "/files/" on is the key of the uploaded bytes in
 * server.files.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppServer;
import data.UserManager;

/** Publishing a recorded clip: the preview the recorder hands it to (jump tag 202). */
@RunWith(RobolectricTestRunner.class)
public class ImageVideoActivityTest {

    static AppServer server;
    AppServer.User user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    @Before
    public void login() {
        PropertiesUtil.instance = null;
        // "1350000" plus nextUserId gives each test its own number.
        user = server.createUser("1350000" + server.nextUserId, "secret", "小紫");
        LoginFlow.signIn(user);
    }

    @After
    public void logout() {
        // Clears the signed-in user and cached properties so the next test signs in from scratch.
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
    }

    /** A recorded clip whose first frame the preview can grab. */
    static String clip(String name, boolean withFrame) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is "clip " plus the name, e.g. "clip a", which the publish tests read
            // back from the server.
            out.write(("clip " + name).getBytes());
        }
        if (withFrame) {
            Bitmap frame = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLUE);
            // The frame is registered for exactly this path at time 1; a clip made with withFrame
            // false has no frame to return.
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        }
        return file.getPath();
    }

    static ImageVideoActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageVideoActivity.class)
                .putExtra("video_path", path).putExtra("from_tag", 0);
        ImageVideoActivity preview = Robolectric.buildActivity(ImageVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    @Test
    public void clipPublishedWithItsCover() throws Exception {
        ImageVideoActivity preview = open(clip("a", true));
        preview.image_btn_send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布成功，等待后台审核", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
        String video = (String) user.data.get("videoUrl");
        String cover = (String) user.data.get("videoImageUrl");
        // The key is the URL from "/files/" on, so a URL ending in /files/v1.mp4 looks up
        // "/files/v1.mp4".
        assertEquals("clip a", new String(server.files.get(video.substring(video.indexOf("/files/")))));
        assertTrue(server.files.containsKey(cover.substring(cover.indexOf("/files/"))));
    }

    @Test
    public void unreadableCoverStillSendsTheVideo() throws Exception {
        ImageVideoActivity preview = open(clip("b", false));
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The cover path is swapped for three bytes that are no image, while the clip itself has
        // no frame either.
        preview.imagePath = broken.getPath();
        preview.image_btn_send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String video = (String) user.data.get("videoUrl");
        // Only the video is checked: it must still reach the server even though the cover could
        // not be read.
        assertEquals("clip b", new String(server.files.get(video.substring(video.indexOf("/files/")))));
    }

    @Test
    public void cancelDeletesTheRecordedClip() throws Exception {
        String path = clip("c", true);
        ImageVideoActivity preview = open(path);
        // Back asks for confirmation first; after the positive button the recorded file must be
        // gone and the result code 202.
        preview.image_back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!new File(path).exists());
        assertEquals(202, shadowOf(preview).getResultCode());
    }
}
