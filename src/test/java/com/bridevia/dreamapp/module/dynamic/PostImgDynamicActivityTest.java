package com.bridevia.dreamapp.module.dynamic;

import static com.bridevia.dreamapp.module.dynamic.PostsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.bridevia.dreamapp.module.MainActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.route.Navigator;
import appserver.AppServer;
import appserver.DynamicEndpoints;
import util.ClickUtils;
import utils.StringUtils;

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
        Navigator.startPublish(main, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        PostImgDynamicActivity publish = Robolectric.buildActivity(PostImgDynamicActivity.class, next).setup().get();
        idle();
        return publish;
    }

    static void tap(View view) {
        ClickUtils.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        idle();
    }

    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("jpeg " + name).getBytes());
        return file;
    }

    /** "+" opens the picker; the picker leaves its choice in the cache and answers 100. */
    static void pick(PostImgDynamicActivity publish, File... files) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        layout(publish.rv_pic);
        publish.rv_pic.findViewHolderForAdapterPosition(publish.picAdapter.getItemCount() - 1).itemView.performClick();
        Intent selector = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("com.bridevia.dreamapp.module.mine.recordvideo.VideoRecordActivity", selector.getComponent().getClassName());
        List<LocalMedia> chosen = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType("image/jpeg");
            chosen.add(media);
        }
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.SELECT_PIC, StringUtils.toJson(chosen));
        shadowOf(publish).receiveResult(selector, 100, null);
        idle();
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
        assertEquals("日常", publish.label);

        publish.et_content.setText("今天去海边");
        pick(publish, picture("a.jpg"), picture("b.jpg"));
        assertEquals(2, publish.selectedMedia.size());
        layout(publish.rv_label);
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
        assertEquals(View.GONE, publish.image_rl_loading.getVisibility());
        assertEquals(0, posts.posts.size());
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        Files.write(second.toPath(), "jpeg d.jpg".getBytes());
        tap(publish.tv_send);
        assertEquals(1, posts.posts.size());
        assertEquals(2, posts.posts.get(0).pictures.size());
    }
}
