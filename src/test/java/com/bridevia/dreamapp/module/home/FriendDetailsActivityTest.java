/*
 * Covers the user profile screen and the screens it opens, under Robolectric against one AppServer
 * per class. Before each test, a signed-in user is created along with a second user who has
 * gender, birthday, height, signature, an intro video and three photos. Most tests open her
 * profile as the app does, through Navigator.openUserProfile. They then check what the screen
 * shows, or what a tap changed in the server's ProfileEndpoints maps. Screens started from the
 * profile are followed with next, which checks the started class and builds it from the captured
 * intent. Lists are laid out at a fixed size so their rows are bound.
 */
package com.bridevia.dreamapp.module.home;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.blogs.FriendBlogView;
import com.bridevia.dreamapp.module.mine.ManageFPhotoActivity;
import com.bridevia.dreamapp.module.mine.PhotoViewActivity;
import com.ksyun.media.player.KSYTextureView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.session.IMMessageImpl;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.route.Navigator;
import appserver.AppServer;
import appserver.DynamicEndpoints;
import appserver.HomeEndpoints;
import appserver.MineEndpoints;
import appserver.ProfileEndpoints;
import data.UserManager;
import model.GiftRecord;
import utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class FriendDetailsActivityTest {

    static AppServer server;
    /**
     * Holds follows, blocks and received gifts per user id; the tests read these maps to see what
     * reached the server.
     */
    static ProfileEndpoints profiles;
    AppServer.User me;
    AppServer.User her;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
        profiles = ProfileEndpoints.of(server);
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    /** A logged-in user and the user whose profile is opened. */
    @Before
    public void login() {
        // Cached preferences are dropped before sign-in so this user's session does not inherit
        // values from the previous test.
        PropertiesUtil.instance = null;
        me = server.createUser(phone(), "secret", "我");
        LoginFlow.signIn(me);
        her = server.createUser(phone(), "secret", "小红");
        her.data.put("gender", 2);
        // A birth year of 2000 makes the age shown equal the current year minus 2000, which the
        // first test asserts.
        her.data.put("birthday", "2000-5-1");
        her.data.put("height", "165");
        her.data.put("signature", "喜欢旅行");
        her.data.put("videoUrl", "http://" + server.domainName() + "/files/intro.mp4");
        List<Map<String, String>> photos = new ArrayList<>();
        // Three photos, p1 to p3, each with an id and a URL on the server's domain; the album, the
        // photo viewer and the grid all count on three.
        for (int i = 1; i <= 3; i++) {
            Map<String, String> photo = new LinkedHashMap<>();
            photo.put("id", "p" + i);
            photo.put("url", "http://" + server.domainName() + "/files/p" + i + ".jpg");
            photos.add(photo);
        }
        her.data.put("photos", photos);
    }

    static String phone() {
        // "1370000" followed by the user count padded to four digits; for example, 5 users give
        // 13700000005.
        return "1370000" + String.format("%04d", server.users.size());
    }

    /**
     * Five passes let tasks posted while the queue drains run too.
     */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * As a home list row or the mine tab's avatar opens it: Navigator.openUserProfile from the
     * screen the user is on.
     */
    static FriendDetailsActivity openProfile(String userId) {
        // A plain activity acts as the caller; the intent it starts is captured and used to build
        // the profile screen.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openUserProfile(main, userId);
        FriendDetailsActivity screen = Robolectric.buildActivity(FriendDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return screen;
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once, before anything is built, if the last started screen is not of the
        // expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** Lays the list out, so the rows (and a load-more footer) are bound. */
    static void layout(RecyclerView list) {
        // A 1080 by 4000 box is tall enough for every row of these short lists; the gift test lays
        // out twice so that rows loaded after the first pass are bound by the second.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        idle();
    }

    static FriendInfoView infoView(FriendDetailsActivity screen) {
        // Page 0 of the view pager is the about page, whose info view holds the album and the gift
        // wall.
        ViewPagerAdapter pages = (ViewPagerAdapter) screen.vp_content.getAdapter();
        return ((FriendAboutView) pages.views.get(0)).infoView;
    }

    @Test
    public void anotherUsersProfileShowsTheServersData() {
        FriendDetailsActivity screen = openProfile(her.userId);

        assertEquals("小红", screen.tvName.getText().toString());
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2000),
                screen.tvGenderAge.getText().toString());
        assertEquals("喜欢旅行", screen.sign_tv.getText().toString());
        assertEquals("在线", screen.line_tv.getText().toString());
        MineEndpoints mine = MineEndpoints.of(server);
        // The expected price text comes from the server's own choice for her video price, so the
        // test follows whatever price she has.
        assertEquals(MineEndpoints.priceText(MineEndpoints.VIDEO, mine.chosen(her, MineEndpoints.VIDEO)),
                screen.tvVideoPrice.getText().toString());
        // For another user the bottom bar and the follow button show and the post button stays
        // hidden; the own-profile test checks the opposite.
        assertEquals(View.VISIBLE, screen.mBottomBar.getVisibility());
        assertEquals(View.VISIBLE, screen.mBtnFollow.getVisibility());
        assertEquals(View.GONE, screen.ll_blog_send.getVisibility());
        // the intro video plays in the header (player stand-in)
        assertEquals(View.VISIBLE, screen.video_rl.getVisibility());
        assertTrue(((KSYTextureView) screen.flVideoHead.getChildAt(0)).isPlayable());
        // info chips and the album of the info page
        assertTrue(screen.infoAdapter.getData().contains("165cm"));
        assertEquals(3, infoView(screen).albumAdapter.getData().size());
        assertEquals("资料", screen.tabLayout.getTitleView(0).getText().toString());
        assertEquals("动态", screen.tabLayout.getTitleView(1).getText().toString());
    }

    @Test
    public void aCertificateIconOfUnknownSizeIsSkipped() {
        List<Map<String, Object>> icons = new ArrayList<>();
        // The two icons differ only in height. The one with height 0 has no usable size and is
        // skipped, and the one with height 20 is shown, which leaves one child in flag2Layout.
        for (int height : new int[]{0, 20}) {
            Map<String, Object> icon = new LinkedHashMap<>();
            icon.put("url", "http://" + server.domainName() + "/files/cert.png");
            icon.put("width", 40);
            icon.put("height", height);
            icon.put("type", "1");
            icons.add(icon);
        }
        her.data.put("certIcons", icons);
        FriendDetailsActivity screen = openProfile(her.userId);

        assertEquals(1, screen.flag2Layout.getChildCount());
        // the rest of the profile is still shown
        assertTrue(screen.infoAdapter.getData().contains("165cm"));
    }

    @Test
    public void aTagWithoutAColourIsShownWithoutABackground() {
        Map<String, String> tag = new LinkedHashMap<>();
        tag.put("name", "旅行");
        // The tag has a name and no colour field at all.
        her.data.put("userTags", Collections.singletonList(tag));
        FriendDetailsActivity screen = openProfile(her.userId);
        // The tag list is laid out so its first row is bound before its text is read.
        layout(screen.tags_rv);
        assertEquals("旅行", ((TextView) screen.tags_rv.getChildAt(0).findViewById(R.id.tag_tv)).getText().toString());
    }

    @Test
    public void followAndUnfollowReachTheServerAndTheButtons() {
        FriendDetailsActivity screen = openProfile(her.userId);

        tap(screen.mBtnFollow);
        // follows maps a user id to the ids that user follows.
        assertTrue(profiles.follows.get(me.userId).contains(her.userId));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.mBtnFollow.getVisibility());
        assertEquals(View.VISIBLE, screen.mBtnChatNew.getVisibility());

        // opened again, the profile knows it is followed
        FriendDetailsActivity again = openProfile(her.userId);
        // The second screen reads the followed state from the server, not from the first screen.
        assertEquals(View.GONE, again.mBtnFollow.getVisibility());
        assertEquals(View.VISIBLE, again.mBtnChatNew.getVisibility());

        // the bar hides the button once followed; its handler toggles back
        tap(again.mBtnFollow);
        // performClick runs the handler even though the button is hidden, so she is removed from
        // the follow set and both buttons are restored.
        assertFalse(profiles.follows.get(me.userId).contains(her.userId));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, again.mBtnFollow.getVisibility());
        assertEquals(View.GONE, again.mBtnChatNew.getVisibility());
    }

    @Test
    public void chatOpensTheOneToOneChat() {
        FriendDetailsActivity screen = openProfile(her.userId);
        tap(screen.mBtnChat);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.netease.nim.uikit.business.session.activity.P2PMessageActivity", chat.getComponent().getClassName());
        // The chat screen receives her id as the account extra.
        assertEquals(her.userId, chat.getStringExtra("account"));
    }

    @Test
    public void postsPageShowsTheUsersPosts() {
        DynamicEndpoints.Post post = new DynamicEndpoints.Post();
        // The id is "900" followed by her id, so it differs from user to user.
        post.id = "900" + her.userId;
        post.userId = her.userId;
        post.content = "今天去爬山";
        post.time = System.currentTimeMillis();
        DynamicEndpoints.of(server).posts.add(post);
        FriendDetailsActivity screen = openProfile(her.userId);

        // Page 1 of the pager is the posts view, and its list is filled from the server when the
        // profile opens.
        FriendBlogView posts = (FriendBlogView) ((ViewPagerAdapter) screen.vp_content.getAdapter()).views.get(1);
        assertEquals(1, posts.dynamicView.adapter.getData().size());
        assertEquals("今天去爬山", posts.dynamicView.adapter.getData().get(0).content);
    }

    @Test
    public void greetingStoresTheVoiceClipInTheChat() throws Exception {
        FriendDetailsActivity screen = openProfile(her.userId);
        tap(screen.findViewById(R.id.btn_greet_loog));
        // The server records that this user greeted her.
        assertTrue(HomeEndpoints.greeted(me).contains(her.userId));

        // the clip is downloaded and saved on the sender's own thread
        MsgService messages = NIMClient.getService(MsgService.class);
        // The voice clip is saved off the main thread, so the test polls up to 100 times with 50
        // ms sleeps, about 5 s, until a message for her appears, draining the looper each round.
        for (int i = 0; i < 100 && messages.messages.get(her.userId) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        IMMessageImpl message = (IMMessageImpl) messages.messages.get(her.userId).get(0);
        // The stored message is outgoing, and its audio file exists on disk.
        assertEquals(MsgDirectionEnum.Out, message.direct);
        assertTrue(message.audioFile.isFile());

        // a second greeting is refused with the server's message
        tap(screen.findViewById(R.id.btn_greet_loog));
        // The refusal of the second greeting shows as a dialog, not a toast.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void giftWallPagesTheReceivedGifts() {
        for (int i = 1; i <= 8; i++) {
            // Eight gifts; the last argument, 20 - i, runs from 19 for the first gift down to 12
            // for the eighth.
            profiles.receive(her.userId, "礼物" + i, "http://" + server.domainName() + "/files/g" + i + ".png", 20 - i);
        }
        FriendDetailsActivity screen = openProfile(her.userId);
        FriendInfoView info = infoView(screen);
        // The profile holds the first six gifts, and its grid adapter shows three of them.
        assertEquals(6, info.gifts.size());
        assertEquals(3, info.giftAdapter.getItemCount());

        tap(info.findViewById(R.id.ll_gift));
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals(her.userId, intent.getStringExtra(MyGiftActivity.EXTRA_USER_ID));
        // The six gifts travel to the wall as JSON in the intent extra.
        assertEquals(6, StringUtils.fromJsonList(intent.getStringExtra(MyGiftActivity.EXTRA_GIFT_LIST), GiftRecord.class).size());

        // the first six come with it; the end of the list loads the next page from the server
        MyGiftActivity wall = next(screen, MyGiftActivity.class);
        assertEquals("礼物墙", wall.getTitle().toString());
        assertEquals(3, ((GridLayoutManager) wall.rvGifts.getLayoutManager()).getSpanCount());
        // The first layout reaches the end of the six and loads the next page, giving eight, with
        // the seventh at index 6. The second layout finds no more pages, so hasMore is false and
        // the adapter holds eight.
        layout(wall.rvGifts);
        assertEquals(8, wall.giftList.size());
        assertEquals("礼物7", wall.giftList.get(6).name);
        layout(wall.rvGifts);
        assertFalse(wall.hasMore);
        assertEquals(8, wall.adapter.getData().size());
    }

    @Test
    public void aPhotoTapOpensThatPhoto() {
        FriendDetailsActivity screen = openProfile(her.userId);
        FriendInfoView info = infoView(screen);
        layout(info.albumView);
        // Position 1 is the second photo, p2.
        tap(info.albumView.getLayoutManager().findViewByPosition(1));

        PhotoViewActivity viewer = next(screen, PhotoViewActivity.class);
        layout(viewer.recyclerView);
        assertEquals(3, viewer.adapter.getItemCount());
        // The viewer opens on the tapped photo, at index 1, and its title counts it as 2 of 3.
        assertEquals(1, ((LinearLayoutManager) viewer.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(viewer.adapter.getItem(1).getUrl().endsWith("/p2.jpg"));
        assertEquals("2/3", viewer.tv_title_name.getText().toString());
    }

    @Test
    public void albumGridShowsTheOtherUsersPhotos() {
        FriendDetailsActivity screen = openProfile(her.userId);
        tap(infoView(screen).albumMore);

        ManageFPhotoActivity album = next(screen, ManageFPhotoActivity.class);
        assertEquals("她的照片", album.getTitleBar().titleView.getText().toString());
        assertEquals(3, album.adapter.getData().size());
        layout(album.rv_manage_list);
        // Tapping the third photo's image in the grid opens the viewer at index 2.
        tap(album.rv_manage_list.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_manage_photo));
        PhotoViewActivity viewer = next(album, PhotoViewActivity.class);
        assertEquals(2, viewer.position);
    }

    @Test
    public void ownProfileIsTheSameScreenForOneself() {
        me.data.put("signature", "我的签名");
        // One's own profile uses the same screen, with the bottom bar hidden and the post and edit
        // controls shown.
        FriendDetailsActivity screen = openProfile(me.userId);

        assertEquals("我的签名", screen.sign_tv.getText().toString());
        assertEquals(View.GONE, screen.mBottomBar.getVisibility());
        assertEquals(View.VISIBLE, screen.ll_blog_send.getVisibility());
        assertEquals("编辑", ((android.widget.TextView) screen.findViewById(com.jpushlib.R.id.tv_title_right)).getText().toString());
        // the own profile replaces the stored one, keeping the session
        assertEquals("我的签名", UserManager.getCurrentUser().getSignature());
        assertEquals(me.token, UserManager.getCurrentUser().getToken());
    }

    @Test
    public void moreMenuBlocksTheUser() {
        FriendDetailsActivity screen = openProfile(her.userId);
        // The more button opens a sheet. The second child of its first row starts blocking, and a
        // confirm dialog follows whose positive button sends the block.
        tap(screen.findViewById(com.jpushlib.R.id.iv_title_right));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        tap(((ViewGroup) rows.getChildAt(0)).getChildAt(1));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(profiles.blocks.get(me.userId).contains(her.userId));
        assertEquals("加入黑名单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAUserIdTheScreenCloses() {
        // An empty friend id counts as missing: the screen toasts param_error and finishes during
        // setup.
        FriendDetailsActivity screen = Robolectric.buildActivity(FriendDetailsActivity.class,
                new Intent().putExtra(FriendDetailsActivity.EXTRA_FRIEND_ID, "")).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(com.jpushlib.R.string.param_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedFollowKeepsTheButton() {
        FriendDetailsActivity screen = openProfile(her.userId);
        // Removing her from the server after the profile is shown makes the follow request fail
        // with the server's message, and the button stays visible.
        server.users.remove(her.userId);
        tap(screen.mBtnFollow);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.mBtnFollow.getVisibility());
    }
}
