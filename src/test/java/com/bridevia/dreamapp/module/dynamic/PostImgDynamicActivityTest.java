/*
 * Drives the publish screen opened from the posts tab, including the video recorder it uses as its
 * media picker, against the shared AppServer and post store. The helpers chain the flow:
 * openPublish starts the screen through Navigator, and openRecorder taps the trailing "+" cell and
 * builds the recorder from the intent it starts. pick goes through the recorder's album dialog and
 * hands the chosen files back, and answer returns the recorder's result to the publish screen. The
 * tests check what reaches DynamicEndpoints and the server's files, what the posts list shows
 * after a refresh, and what happens when uploads fail or return no address.
 */
package com.bridevia.dreamapp.module.dynamic;

import static com.bridevia.dreamapp.module.dynamic.PostsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bridevia.dreamapp.module.MainActivity;
import com.dalretec.modellib.net.ApiEndpoints;
import com.bridevia.dreamapp.module.mine.recordvideo.VideoRecordActivity;
import com.dalretec.record.widget.CameraView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.route.Navigator;
import appserver.AppServer;
import appserver.DynamicEndpoints;
import util.ClickUtils;
import util.LoginChecker;

@RunWith(RobolectricTestRunner.class)
public class PostImgDynamicActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    /** The publish screen as the app opens it (a fresh start). */
    static PostImgDynamicActivity openPublish(MainActivity main) {
        // Navigator starts the screen from main; the intent it left is replayed into a freshly
        // built PostImgDynamicActivity.
        Navigator.startPublish(main, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        PostImgDynamicActivity publish = Robolectric.buildActivity(PostImgDynamicActivity.class, next).setup().get();
        idle();
        return publish;
    }

    static void tap(View view) {
        // Clears lastClickTime and moves the clock two seconds forward before clicking, so no
        // earlier tap's time is still recorded when this one is made.
        ClickUtils.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        idle();
    }

    static File picture(String name) throws Exception {
        // Files go in the app's cache dir with content "jpeg " plus the name, so a served file can
        // be matched back: b.jpg is stored as "jpeg b.jpg".
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("jpeg " + name).getBytes());
        return file;
    }

    /** "+" opens the recorder in the mode that answers its caller. */
    static VideoRecordActivity openRecorder(PostImgDynamicActivity publish) {
        // Camera permission is granted before the recorder is built from the intent below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        layout(publish.rv_pic);
        // The "+" cell is the adapter's last item, so its position is getItemCount() - 1 however
        // many pictures are already shown.
        publish.rv_pic.findViewHolderForAdapterPosition(publish.picAdapter.getItemCount() - 1).itemView.performClick();
        Intent selector = shadowOf(publish).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(VideoRecordActivity.class, selector).setup().get();
    }

    /** The recorder has finished: its answer goes back to the publish screen. */
    static void answer(PostImgDynamicActivity publish, VideoRecordActivity recorder) {
        assertTrue(recorder.isFinishing());
        // The recorder's own start intent serves as the request intent, paired with the result
        // code and data the recorder set before finishing.
        shadowOf(publish).receiveResult(recorder.getIntent(), shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        idle();
    }

    /** The recorder's album button, 图片, and the album's choice. */
    static void pick(PostImgDynamicActivity publish, File... files) {
        VideoRecordActivity recorder = openRecorder(publish);
        // The album permissions that LoginChecker lists are granted before the album button is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginChecker.albumPermissions().toArray(new String[0]));
        assertEquals(View.VISIBLE, recorder.beautyButton.getVisibility());
        tap(recorder.beautyButton);
        ArrayList<View> rows = new ArrayList<>();
        // The dialog row is found by its visible text rather than by an id, and the first match is
        // tapped.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "图片", View.FIND_VIEWS_WITH_TEXT);
        tap(rows.get(0));
        Intent album = shadowOf(recorder).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType("image/jpeg");
            chosen.add(media);
        }
        // PictureSelector.putIntentResult builds the album's reply from the chosen LocalMedia; the
        // recorder then sets result code 100 for pictures, where a recording gives 99.
        shadowOf(recorder).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        assertEquals(100, shadowOf(recorder).getResultCode());
        answer(publish, recorder);
    }

    @Test
    public void publishedPostWithPicturesAndALabelReachesTheStandInAndTheLists() throws Exception {
        AppServer.User me = login("13400000001", "小明");
        posts.posts.clear();
        posts.topics.clear();
        posts.addTopic("日常");
        posts.addTopic("旅行");
        MainActivity main = openPostsTab();
        PostImgDynamicActivity publish = openPublish(main);
        // The first topic added becomes the default label.
        assertEquals("日常", publish.label);

        publish.et_content.setText("今天去海边");
        pick(publish, picture("a.jpg"), picture("b.jpg"));
        assertEquals(2, publish.selectedMedia.size());
        layout(publish.rv_label);
        // Row 1 of the label list is the second topic, so tapping it switches the label to "旅行".
        publish.rv_label.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("旅行", publish.label);

        tap(publish.tv_send);
        assertEquals("发布成功，等待后台审核", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        assertEquals(1, posts.posts.size());
        DynamicEndpoints.Post post = posts.posts.get(0);
        assertEquals("今天去海边", post.content);
        assertEquals("旅行", post.label);
        assertEquals(me.userId, post.userId);
        assertEquals(2, post.pictures.size());
        // Picture URLs are cut from "/files/" on because server.files is keyed by that path; the
        // second picture must hold b.jpg's bytes.
        String served = post.pictures.get(1).substring(post.pictures.get(1).indexOf("/files/"));
        assertEquals("jpeg b.jpg", new String(server.files.get(served)));

        // it shows in the posts tab
        DynamicListView list = postsTab(main).dynamicListView;
        list.onRefresh();
        idle();
        assertEquals("今天去海边", list.adapter.getData().get(0).content);
        assertEquals(2, list.adapter.getData().get(0).pictures.size());
    }

    @Test
    public void aRecordedVideoIsPublishedAsThePostsVideo() throws Exception {
        login("13400000004", "小丽");
        posts.posts.clear();
        MainActivity main = openPostsTab();
        PostImgDynamicActivity publish = openPublish(main);
        publish.et_content.setText("录了一段");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // CameraView.source supplies the file the recorder captures; it is set back to null below
        // so other tests see no source.
        CameraView.source = picture("lens.mp4");
        VideoRecordActivity recorder = openRecorder(publish);
        recorder.findViewById(R.id.mCapture).performClick();
        // elapsedTime grows with real time, so the loop sleeps and drains the looper until more
        // than 5100 ms have passed before the second tap stops recording.
        while (recorder.elapsedTime < 5100) {
            Thread.sleep(50);
            idle();
        }
        recorder.findViewById(R.id.mCapture).performClick();
        // Waits for both recording flags to drop; the short sleep and the two-second idleFor then
        // let the finishing work posted to the main looper run.
        while (recorder.cameraView.recording || recorder.recording) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CameraView.source = null;
        // 99 is the code for a recorded video, compared with 100 for album pictures.
        assertEquals(99, shadowOf(recorder).getResultCode());
        answer(publish, recorder);
        assertEquals(1, publish.selectedMedia.size());

        tap(publish.tv_send);
        assertEquals("发布成功，等待后台审核", ShadowToast.getTextOfLatestToast());
        DynamicEndpoints.Post post = posts.posts.get(0);
        // A video post stores its file under video and leaves pictures empty.
        assertTrue(post.pictures.isEmpty());
        assertEquals("jpeg lens.mp4", new String(server.files.get(post.video.substring(post.video.indexOf("/files/")))));
        DynamicListView list = postsTab(main).dynamicListView;
        list.onRefresh();
        idle();
        assertEquals(post.video, list.adapter.getData().get(0).video);
    }

    @Test
    public void anEmptyPostIsRefused() {
        login("13400000002", "小红");
        posts.posts.clear();
        PostImgDynamicActivity publish = openPublish(openPostsTab());
        tap(publish.tv_send);
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, posts.posts.size());
    }

    @Test
    public void aFailedUploadThenASecondSendPublishesEveryPicture() throws Exception {
        login("13400000003", "小刚");
        posts.posts.clear();
        PostImgDynamicActivity publish = openPublish(openPostsTab());
        publish.et_content.setText("两张图");
        File first = picture("c.jpg");
        // an empty file: the stand-in refuses its upload
        File second = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d.jpg");
        Files.write(second.toPath(), new byte[0]);
        pick(publish, first, second);

        tap(publish.tv_send);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("文件上传失败，是否重试？", shadowOf(retry).getMessage().toString());
        // After a failed upload the loading overlay is hidden, nothing is published and a retry
        // dialog is shown instead.
        assertEquals(View.GONE, publish.image_rl_loading.getVisibility());
        assertEquals(0, posts.posts.size());
        // The negative button declines the retry, leaving the screen ready for the second send
        // below.
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Once the file has content, sending again uploads both pictures, so the post holds two.
        Files.write(second.toPath(), "jpeg d.jpg".getBytes());
        tap(publish.tv_send);
        assertEquals(1, posts.posts.size());
        assertEquals(2, posts.posts.get(0).pictures.size());
    }

    @Test
    public void anUploadAnsweredWithoutAnAddressLetsTheUserSendAgain() throws Exception {
        login("13400000005", "小丽");
        PostImgDynamicActivity publish = openPublish(openPostsTab());
        pick(publish, picture("e.jpg"));
        // server.endpoints is keyed by the URL path, so the original upload handler is saved under
        // that key before it is replaced.
        String path = URI.create(ApiEndpoints.blogsUploadUrl).getPath();
        AppServer.Endpoint upload = server.endpoints.get(path);
        // The replacement handler answers with an empty body, so the upload returns no file
        // address.
        server.on(ApiEndpoints.blogsUploadUrl, call -> "");
        try {
            tap(publish.tv_send);
        } finally {
            // Restored in finally so that even a throwing tap leaves the original upload handler
            // in place for other tests.
            server.endpoints.put(path, upload);
        }
        assertEquals("文件上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, publish.image_rl_loading.getVisibility());
        // After this failure the send button is clickable again, so the user can retry.
        assertTrue(publish.tv_send.isClickable());
    }
}
