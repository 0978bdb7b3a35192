/*
 * Robolectric tests for the screen that lists the signed-in user's own posts and for its notices
 * screen, run against an in-process app server that is started once per class and stopped after
 * it. Each test signs in a user and reseeds the shared post store. It then opens the posts tab and
 * routes the myblog link. Each later screen is built from the intent Robolectric recorded as
 * started, followed by idle() so pending server replies land before the test reads any list.
 */
package com.bridevia.dreamapp.module.blogs;

import static com.bridevia.dreamapp.module.dynamic.PostsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridevia.dreamapp.module.MainActivity;
import com.dalretec.modellib.net.ApiEndpoints;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import action.ActionRouter;
import appserver.AppServer;
import appserver.DynamicEndpoints;
import util.ClickUtils;

@RunWith(RobolectricTestRunner.class)
public class BlogMineTest {

    @BeforeClass
    public static void start() throws Exception {
        startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    /** The mine tab's posts row routes the server's link to the user's own posts. */
    static BlogMineActivity openMyPosts(MainActivity main) {
        // The route call must report that it handled the link; its started activity is then taken
        // from the main activity's shadow and brought up with setup().
        assertTrue(ActionRouter.route(main, "mimilive://myblog"));
        Intent next = shadowOf(main).getNextStartedActivity();
        BlogMineActivity mine = Robolectric.buildActivity(BlogMineActivity.class, next).setup().get();
        idle();
        return mine;
    }

    @Test
    public void myPostsListOnlyTheUsersOwnAndOpenTheirDetail() {
        AppServer.User me = login("13600000001", "小明");
        AppServer.User other = otherUser("13600000002", "小红");
        // The store outlives each test within the class, so it is cleared here; otherwise posts
        // seeded by the other test would change the counts below.
        posts.posts.clear();
        post(me, "我的第一条", null);
        post(other, "别人的", null);
        post(me, "我的第二条", null);

        BlogMineActivity mine = openMyPosts(openPostsTab());
        assertEquals("我的动态", mine.getTitle().toString());
        BlogListFragment list = mine.listFragment;
        // Three posts were seeded but only two belong to the signed-in user, and the later one
        // comes first, so the list is newest first.
        assertEquals(2, list.adapter.getData().size());
        assertEquals("我的第二条", list.adapter.getData().get(0).content);

        // Row 1 is the older of the two posts, which the detail screen must then show.
        tapRow(list.rv_list, 1);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(BlogDetailActivity.class.getName(), next.getComponent().getClassName());
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class, next).setup().get();
        idle();
        assertEquals("我的第一条", detail.blogInfoView.tv_desc.getText().toString());
        // The delete action is visible here because the viewer wrote this post.
        assertEquals(View.VISIBLE, detail.blogInfoView.tv_delete.getVisibility());
    }

    @Test
    public void noticesListWhatOthersDidOnMyPostsAndOpenThePost() throws Exception {
        AppServer.User me = login("13600000003", "小刚");
        AppServer.User fan = otherUser("13600000004", "粉丝");
        posts.posts.clear();
        DynamicEndpoints.Post mine = post(me, "求点赞", null);
        // Notices are cleared after posting, so the empty state below does not depend on anything
        // the seeding step recorded.
        posts.notices.clear();

        BlogMineActivity blogs = openMyPosts(openPostsTab());
        // ClickUtils keeps the time of the last click; zeroing it and moving the clock on by a
        // second lets this tap count instead of being dropped as a repeat.
        ClickUtils.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        blogs.getTitleBar().findViewById(R.id.iv_title_right).performClick();
        Intent next = shadowOf(blogs).getNextStartedActivity();
        assertEquals(BlogNewsActivity.class.getName(), next.getComponent().getClassName());
        BlogNewsActivity news = Robolectric.buildActivity(BlogNewsActivity.class, next).setup().get();
        idle();
        // The empty row exists only once the recycler has been laid out, so layout() must run
        // before the lookup.
        layout(news.rv_list);
        TextView empty = news.rv_list.findViewById(R.id.tv_empty);
        assertEquals("您还没有新的消息哦", empty.getText().toString());

        // another user comments and praises (on the stand-in), the list is pulled again
        asUser(fan, ApiEndpoints.blogsPraiseUrl, "blogid", mine.id);
        asUser(fan, ApiEndpoints.blogsAddCommentsUrl, "blogid", mine.id, "content", "写得好");
        // The praise and the comment only show up after a pull, and idle() lets the reply arrive;
        // the comment came last, so it sits at index 0.
        news.onRefresh();
        idle();
        assertEquals(2, news.adapter.getData().size());
        assertEquals("写得好", news.adapter.getData().get(0).content);
        assertEquals("粉丝", news.adapter.getData().get(0).nickname);

        // The previous tap set lastClickTime again, so the reset and the clock step are repeated
        // for this tap.
        ClickUtils.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tapRow(news.rv_list, 0);
        next = shadowOf(news).getNextStartedActivity();
        assertEquals(BlogDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the post through the "data" extra, which here must carry the
        // post's text.
        assertTrue(next.getStringExtra("data").contains("求点赞"));
    }
}
