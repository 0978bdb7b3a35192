/*
 * A Robolectric test of video playback from a post's detail screen. It seeds a post with a cover
 * picture and a video URL on the in-process server. It then opens the detail screen from a
 * hand-built model and follows the media tap into the preview screen. Finally it checks play,
 * pause, resume and looping through the texture view's playing state and the play icon's
 * visibility.
 */
package com.bridevia.dreamapp.module.blogs;

import static com.bridevia.dreamapp.module.dynamic.PostsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import appserver.DynamicEndpoints;
import utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class BlogVideoPreviewTest {

    @BeforeClass
    public static void start() throws Exception {
        startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    @Test
    public void aVideoPostsCoverPlaysTheVideoWhichPausesAndResumesOnTaps() {
        AppServer.User me = login("13500000001", "小明");
        posts.posts.clear();
        DynamicEndpoints.Post post = post(me, "看视频", null, "http://" + server.domainName() + "/files/cover");
        // The video URL is set straight on the stored post, since the post helper takes only a
        // picture.
        post.video = "http://" + server.domainName() + "/files/clip.mp4";
        // The detail screen reads its post from the "data" extra as JSON, so only the fields it
        // needs are filled in here.
        DynamicModel model = new DynamicModel();
        model.id = post.id;
        model.userId = me.userId;
        model.pictures = post.pictures;
        model.video = post.video;

        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class,
                new Intent().putExtra("data", StringUtils.toJson(model))).setup().get();
        idle();
        // Tapping the first media row opens the preview and passes the video URL, not the cover,
        // as "data".
        tapRow(detail.blogInfoView.rv_list, 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BlogVideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(post.video, next.getStringExtra("data"));

        BlogVideoPreviewActivity preview = Robolectric.buildActivity(BlogVideoPreviewActivity.class, next).setup().get();
        idle();
        // Playback starts as soon as the screen is set up, so the play icon starts out hidden.
        assertTrue(preview.textureView.isPlaying());
        assertEquals(View.GONE, preview.iv_play.getVisibility());

        // A tap on the video pauses it and shows the play icon; a tap on the icon resumes playback
        // and hides the icon again.
        preview.textureView.performClick();
        idle();
        assertFalse(preview.textureView.isPlaying());
        assertEquals(View.VISIBLE, preview.iv_play.getVisibility());

        preview.iv_play.performClick();
        idle();
        assertTrue(preview.textureView.isPlaying());
        assertEquals(View.GONE, preview.iv_play.getVisibility());

        // it loops: still playing after the looper ran
        idle();
        assertTrue(preview.textureView.isPlaying());
    }
}
