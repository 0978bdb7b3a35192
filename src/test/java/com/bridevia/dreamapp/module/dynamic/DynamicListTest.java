/*
 * Exercises the posts tab of MainActivity and the post detail screen through the shared
 * PostsTestSupport helpers, with the DynamicEndpoints post store seeded directly. One test walks
 * paging, opening a detail, comments, praise, flowers, a report and the result handed back to the
 * list. The others cover deleting one's own post in the detail, and tapping a post that was
 * removed on the server after the list loaded. Started activities are caught through Robolectric's
 * shadow and built by hand, and their results are fed back with receiveResult.
 */
package com.bridevia.dreamapp.module.dynamic;

import static com.bridevia.dreamapp.module.dynamic.PostsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.blogs.BlogInfoView;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.AppServer;
import appserver.DynamicEndpoints;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class DynamicListTest {

    @BeforeClass
    public static void start() throws Exception {
        // startServer, stopServer, login, otherUser, post, posts, server, idle, layout, tapRow,
        // openPostsTab and postsTab all come from PostsTestSupport through the static import.
        startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    @Test
    public void postsTabPagesAndOpensADetailWithCommentsPraiseFlowersAndReport() {
        AppServer.User me = login("13900000001", "小明");
        AppServer.User author = otherUser("13900000002", "小红");
        // Clearing the shared post store keeps posts made by earlier tests in this class out of
        // the counts below.
        posts.posts.clear();
        // 25 posts make two pages: the first load shows 20, newest first, so item 0 is "动态25", and
        // the next page adds the remaining 5.
        for (int i = 1; i <= 25; i++) {
            post(author, "动态" + i, null, "http://" + server.domainName() + "/files/p" + i);
        }
        MainActivity main = openPostsTab();
        DynamicListView list = postsTab(main).dynamicListView;
        assertEquals(20, list.adapter.getData().size());
        assertEquals("动态25", list.adapter.getData().get(0).content);

        // the end of the grid loads the next page
        list.mFriendRecycleView.scrollToPosition(list.adapter.getItemCount() - 1);
        // Scrolling to the last item and laying out lets the grid reach its end and ask for the
        // next page; idle() then delivers that page.
        layout(list.mFriendRecycleView);
        idle();
        // 20 plus 5 gives 25 items, with the oldest post at index 24.
        assertEquals(25, list.adapter.getData().size());
        assertEquals("动态1", list.adapter.getData().get(24).content);

        // a post opens the detail with the list and its place
        tapRow(list.mFriendRecycleView, 0);
        // The detail is started for a result; the intent is kept because receiveResult at the end
        // must be given the same intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped index travels as the "position" extra; the default of -1 would show that it
        // was missing.
        assertEquals(0, intent.getIntExtra("position", -1));
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        idle();
        layout(detail.recyclerView);
        BlogInfoView card = (BlogInfoView) detail.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("动态25", card.tv_desc.getText().toString());
        // The server-side record of the newest post, read afterwards to check what the detail's
        // actions changed.
        DynamicEndpoints.Post post = posts.newestFirst().get(0);

        // an empty comment is refused; a typed one and a face reach the stand-in
        card.tv_comment.performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog with nothing typed must leave the post without comments and only
        // show the toast.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, post.comments.size());
        card.tv_comment.performClick();
        input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("好看");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The face button sends a second comment whose content is the face's bracketed tag, so the
        // comments are stored in the order sent.
        detail.findViewById(R.id.ll_face_kiss).performClick();
        idle();
        assertEquals(2, post.comments.size());
        assertEquals("好看", post.comments.get(0).get("content"));
        assertEquals(me.userId, post.comments.get(0).get("userId"));
        assertEquals("[亲亲]", post.comments.get(1).get("content"));
        // The card shows both comments, and its comment counter reads 2.
        assertEquals(2, card.ll_comment.getChildCount());
        assertEquals("2", card.tv_comment.getText().toString());

        // praise and flowers
        card.tv_praise.performClick();
        idle();
        assertTrue(post.praisedBy.contains(me.userId));
        assertEquals("1", card.tv_praise.getText().toString());
        assertTrue(card.tv_praise.isSelected());
        // One tap on the flower area must show as 1 both on the server record and in the card's
        // counter.
        card.flower_ll.performClick();
        idle();
        assertEquals(1, post.flowers);
        assertEquals("1", card.tv_flower_num.getText().toString());

        // report the post on screen
        detail.tv_report.performClick();
        // Item 2 of the report list is chosen; the stored report carries the post id under
        // "blogid" and that item's text under "reason".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        assertEquals(post.id, posts.reports.get(0).get("blogid"));
        assertEquals("广告骚扰", posts.reports.get(0).get("reason"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // back: the list takes the counts the detail left
        detail.tv_title_back.performClick();
        // The result code and intent the detail set when going back are handed to the main
        // activity by hand through receiveResult.
        shadowOf(main).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        // The list's first row now carries the counts the detail reported: one praise and two
        // comments.
        assertEquals(1, list.adapter.getData().get(0).praiseCount);
        assertEquals(2, list.adapter.getData().get(0).commentCount);
    }

    @Test
    public void ownPostDeletedInTheDetailLeavesTheList() {
        AppServer.User me = login("13900000003", "小刚");
        posts.posts.clear();
        // Both posts belong to me; the newer one, "要删的", is row 0 and is the one deleted.
        post(me, "旧的", null);
        post(me, "要删的", null);
        MainActivity main = openPostsTab();
        DynamicListView list = postsTab(main).dynamicListView;
        tapRow(list.mFriendRecycleView, 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        layout(detail.recyclerView);
        BlogInfoView card = (BlogInfoView) detail.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        card.tv_delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, posts.posts.size());
        // The detail's result carries the remaining list as JSON under "data", and it must hold
        // only the older post.
        List<DynamicModel> left = StringUtils.fromJsonList(shadowOf(detail).getResultIntent().getStringExtra("data"), DynamicModel.class);
        assertEquals(1, left.size());
        assertEquals("旧的", left.get(0).content);
        shadowOf(main).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        assertEquals(1, list.adapter.getData().size());
    }

    @Test
    public void aPostDeletedMeanwhileIsNotOpened() {
        login("13900000004", "小李");
        AppServer.User author = otherUser("13900000005", "小王");
        posts.posts.clear();
        post(author, "马上删除", null);
        MainActivity main = openPostsTab();
        DynamicListView list = postsTab(main).dynamicListView;
        // Cleared after the list has loaded, so row 0 now points at a post the server no longer
        // has.
        posts.posts.clear();
        tapRow(list.mFriendRecycleView, 0);
        // No detail is started for a missing post; a toast is shown instead.
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
        assertEquals("该动态已删除", ShadowToast.getTextOfLatestToast());
    }
}
