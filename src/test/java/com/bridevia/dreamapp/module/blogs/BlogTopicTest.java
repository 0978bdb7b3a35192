/*
 * Robolectric tests for the posts tab's topic strip, the topics screen, a topic's post list and
 * the strip of most-praised authors. All of them share one in-process server that is started and
 * stopped around the class. Each test clears the shared topic and post stores, seeds its own data
 * and opens the posts tab. It then follows started intents by building each next activity from the
 * intent that was recorded and idling until the data loads.
 */
package com.bridevia.dreamapp.module.blogs;

import static com.bridevia.dreamapp.module.dynamic.PostsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.dynamic.DynamicListFragment;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import appserver.DynamicEndpoints;
import model.TopicItem;

@RunWith(RobolectricTestRunner.class)
public class BlogTopicTest {

    @BeforeClass
    public static void start() throws Exception {
        startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    @Test
    public void topicStripAndTopicsScreenLoadTheirTopicsAndOpenATopicsPosts() {
        AppServer.User me = login("13700000001", "小明");
        AppServer.User other = otherUser("13700000002", "小红");
        posts.topics.clear();
        posts.posts.clear();
        // Four topics are added, but only travel and food get posts below; the strip and the
        // topics screen show different subsets of them.
        DynamicEndpoints.Topic travel = posts.addTopic("旅行");
        DynamicEndpoints.Topic food = posts.addTopic("美食");
        posts.addTopic("电影");
        posts.addTopic("音乐");
        post(other, "在海边", "旅行");
        post(me, "好吃的面", "美食");
        post(other, "随便说说", null);

        // the strip: three topics with styles 1 to 3, then "more"
        MainActivity main = openPostsTab();
        BlogTopicView strip = postsTab(main).topicView;
        // The strip holds four entries: three topics and a trailing "more" entry.
        assertEquals(4, strip.topicAdapter.getData().size());
        TopicItem first = strip.topicAdapter.getData().get(0);
        assertEquals("旅行", first.name);
        // Topic entries carry styles 1 to 3 by position, and the "more" entry at index 3 uses type
        // 4.
        assertEquals(1, first.type);
        assertEquals(4, strip.topicAdapter.getData().get(3).type);
        // findViewHolderForAdapterPosition returns only rows that have been laid out, so layout()
        // comes first.
        layout(strip.rl_topic);
        View more = strip.rl_topic.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("#更多话题>>", ((TextView) more.findViewById(R.id.tv_text)).getText().toString());

        // "more" opens the topics screen: recent topics and the user's own
        more.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BlogTopicActivity.class.getName(), next.getComponent().getClassName());
        BlogTopicActivity topics = Robolectric.buildActivity(BlogTopicActivity.class, next).setup().get();
        idle();
        // Recent topics are the two that have posts, with food first; history holds only food, the
        // one topic the signed-in user posted in.
        assertEquals(2, topics.recentAdapter.getData().size());
        assertEquals("美食", topics.recentAdapter.getData().get(0).name);
        assertEquals(1, topics.historyAdapter.getData().size());
        assertEquals(food.id, topics.historyAdapter.getData().get(0).id);
        for (TopicItem item : topics.recentAdapter.getData()) {
            assertTrue(item.type >= 1 && item.type <= 3);
        }

        // a topic shows its posts
        layout(topics.rl_recent_topic);
        // Position 1 in the recent list is travel; the click goes to the row's inner rLayout view
        // rather than to the item view.
        topics.rl_recent_topic.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rLayout).performClick();
        next = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicDynamicActivity.class.getName(), next.getComponent().getClassName());
        TopicDynamicActivity topic = Robolectric.buildActivity(TopicDynamicActivity.class, next).setup().get();
        idle();
        // The topic screen's title is the topic name with a leading '#'.
        assertEquals("#旅行", topic.getTitle().toString());
        Fragment list = topic.getSupportFragmentManager().findFragmentById(R.id.fl_topic_list);
        // The list fragment in fl_topic_list holds only the one post tagged with travel, and none
        // of the untagged posts.
        assertEquals(1, ((DynamicListFragment) list).adapter.getData().size());
        assertEquals("在海边", ((DynamicListFragment) list).adapter.getData().get(0).content);
        assertEquals(travel.id, next.getStringExtra("id"));
    }

    @Test
    public void hotUsersStripShowsTheMostPraisedAuthorsAndOpensTheirProfile() {
        AppServer.User me = login("13700000003", "小刚");
        AppServer.User popular = otherUser("13700000004", "人气王");
        AppServer.User quiet = otherUser("13700000005", "安静");
        posts.posts.clear();
        post(quiet, "一条", null);
        // The popular author's post is praised by the signed-in user here and, on the next line,
        // by the quiet author as well (index 1 is that post, the second one added), giving it two
        // praises against none.
        post(popular, "两个赞", null).praisedBy.add(me.userId);
        posts.posts.get(1).praisedBy.add(quiet.userId);

        MainActivity main = openPostsTab();
        BlogTopHotView strip = postsTab(main).topHotView;
        // Both authors appear, with the more-praised one first.
        assertEquals(2, strip.adapter.getData().size());
        assertEquals("人气王", strip.adapter.getData().get(0).getNickname());
        tapRow(strip.recyclerView, 0);
        Intent profile = shadowOf(main).getNextStartedActivity();
        // Tapping an author opens a profile whose friendid extra is that author's id.
        assertEquals(popular.userId, profile.getStringExtra("friendid"));
    }
}
