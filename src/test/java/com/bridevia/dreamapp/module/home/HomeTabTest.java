/*
 * Robolectric tests that drive the main screen's home tab against an in-process app server started
 * through LoginFlow. Class setup seeds 24 users once. Before each test, state left over from
 * earlier tests is cleared and a new user is created and saved as the logged-in one. Each test
 * then opens the app the way a launch does: the session config is loaded first, then MainActivity
 * is built. Static helpers find child fragments, lay out RecyclerView rows, tap views, and poll
 * the message service, so each test reads as a user journey followed by checks against the
 * server's records.
 */
package com.bridevia.dreamapp.module.home;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.dialog.BeautyTipsConfirmDialog;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.home.adapter.HomListAdapter;
import com.bridevia.dreamapp.mvp.presenter.FriendListPresenter;
import com.bridevia.dreamapp.web.BrowserActivity;
import com.dalretec.modellib.net.ApiEndpoints;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;
import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appserver.AppServer;
import appserver.HomeEndpoints;
import appserver.SettingEndpoints;
import appserver.SystemEndpoints;
import appserver.UserEndpoints;
import data.UserManager;
import entity.FriendInfo;
import io.reactivex.plugins.RxJavaPlugins;
import listitem.FriendItem;
import model.UserInfo2;
import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The server and its home endpoints are shared by every test in the class, so users created by
     * one test (each test's own user, the refresh newcomer) remain for later ones.
     */
    static AppServer server;
    static HomeEndpoints home;
    /**
     * These are rebuilt per test by login(): the server-side account and the client-side record
     * saved through UserManager.
     */
    AppServer.User me;
    UserInfo2 info;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
        home = HomeEndpoints.of(server);
        // i runs from 1 to 24 and is zero-padded, so i=7 gives "13900000007". Even i gets 杭州 and
        // odd i gets 上海, which makes 12 users in each city for the nearby channel.
        for (int i = 1; i <= 24; i++) {
            AppServer.User user = server.createUser("1390000" + String.format("%04d", i), "secret", "用户" + i);
            user.data.put("birthday", "2000-1-1");
            user.data.put("city", i % 2 == 0 ? "杭州" : "上海");
        }
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        // the logged-in user is kept in a static field: later test classes start logged out
        UserManager.currentUser = null;
    }

    /** A logged-in user, with one-column lists. */
    @Before
    public void login() {
        // These hold state that outlives a test: the properties instance, the presenter's pages,
        // and the server's banner and top lists. Clearing them keeps one test's setup from leaking
        // into the next.
        PropertiesUtil.instance = null;
        FriendListPresenter.pages.clear();
        home.banners.clear();
        home.top.clear();
        // The phone number is taken from the current user count, so it differs for each test as
        // the count grows. After the 24 seeded users, the first test's user is "13800000024".
        me = server.createUser("1380000" + String.format("%04d", server.users.size()), "secret", "我");
        info = new UserInfo2();
        info.userId = me.userId;
        info.token = me.token;
        UserManager.saveUser(info);
    }

    static void idle() {
        // One idle pass can post more work to the main looper, so five passes are run to let
        // chained callbacks finish as well.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As the app starts: the config is fetched, then the main screen opens on the home tab. */
    static MainActivity start() {
        // The config is loaded and the looper drained before the activity is built, so the home
        // tab reads the fetched config when it is created.
        AppSession.getInstance().load();
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static HomeFragment homeTab(MainActivity main) {
        return (HomeFragment) main.tabs.get(0);
    }

    static <T extends Fragment> T page(HomeFragment tab, Class<T> type) {
        // This returns the first child fragment of the type. Channels that share a class cannot be
        // told apart here, so the nearby test searches by tabName instead.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The users of the list's rows, in order. */
    static List<String> userIds(HomListAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (FriendItem item : adapter.getData()) {
            // Rows without a friend, such as the banner row, are skipped. The list then lines up
            // with server user ids.
            if (item.friend != null) {
                ids.add(item.friend.getUserId());
            }
        }
        return ids;
    }

    /** The server's other users in the order of the recommend channel (by id). */
    List<String> othersById() {
        List<String> ids = new ArrayList<>();
        for (AppServer.User user : server.users.values()) {
            // Only the current test's user is excluded, by identity. Users created by earlier
            // tests are included, just as the server lists them.
            if (user != me) {
                ids.add(user.userId);
            }
        }
        // Ids are compared as numbers, not as strings. "9" sorts before "10" this way, and any
        // non-numeric id would throw.
        ids.sort((a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
        return ids;
    }

    /** Scrolls the list to the position and lays it out now, as the next frame would. */
    static void scrollTo(RecyclerView list, int position) {
        // scrollToPosition only requests a scroll. Measuring and laying out at the list's current
        // size binds the rows now, without waiting for a frame.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
    }

    static View row(RecyclerView list, int position) {
        scrollTo(list, position);
        // The holder is null when the position was not laid out, and the assertion then names the
        // missing row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static int rowOf(HomListAdapter adapter, String userId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            FriendInfo friend = adapter.getData().get(i).friend;
            if (friend != null && friend.getUserId().equals(userId)) {
                // Adapter positions count header views before the data, so with one header a user
                // at data index 3 is at position 4.
                return i + adapter.getHeaderLayoutCount();
            }
        }
        throw new AssertionError("no row of " + userId);
    }

    static void tap(View view) {
        // The last-click time is reset and the clock moved on a second, so that successive taps in
        // one test are not held back by the time since the previous click.
        util.ClickUtils.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** Waits for the greeting's voice clip to be stored (its download runs on its own thread). */
    static List<IMMessage> waitForMessages(String account) throws InterruptedException {
        MsgService messages = NIMClient.getService(MsgService.class);
        // This polls at most 100 times with 50 ms sleeps, about five seconds. It idles the looper
        // each round so that main-thread callbacks from the download thread can run.
        for (int i = 0; i < 100 && !messages.messages.containsKey(account); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("no message with " + account, messages.messages.containsKey(account));
        return messages.messages.get(account);
    }

    // --- jobs ---

    @Test
    public void channelsListUsersInPagesAndRefresh() {
        // This is computed before start() so that it lists the server's users as they are when the
        // channel first loads.
        List<String> others = othersById();
        MainActivity main = start();
        HomeFragment tab = homeTab(main);
        assertEquals(3, tab.tabLayout.getTabCount());
        assertEquals("推荐", tab.tabLayout.getTitleView(0).getText().toString());
        assertEquals("新人", tab.tabLayout.getTitleView(1).getText().toString());

        NewFriendListFragment first = page(tab, NewFriendListFragment.class);
        // The recommend channel's first page holds 20 users in id order.
        assertEquals(others.subList(0, 20), userIds(first.adapter));
        // the list ends with the load-more footer; scrolled into view it loads the next page
        RecyclerView list = first.mFriendRecycleView;
        // While more pages remain, the adapter adds one footer item after the data rows.
        assertEquals(first.adapter.getData().size() + 1, first.adapter.getItemCount());
        scrollTo(list, first.adapter.getItemCount() - 1);
        scrollTo(list, first.adapter.getItemCount() - 1);
        assertEquals(others, userIds(first.adapter));
        // all loaded: no footer is left
        assertEquals(first.adapter.getData().size(), first.adapter.getItemCount());

        // the second channel (newest first) loads when shown; a pull to refresh shows a new user
        tab.viewPager.setCurrentItem(1);
        idle();
        // The newest channel is created only once its page is selected, which is why
        // setCurrentItem and idle come first.
        FriendListFragment newest = page(tab, FriendListFragment.class);
        List<String> reversed = new ArrayList<>(others);
        Collections.reverse(reversed);
        assertEquals(reversed.subList(0, 20), userIds(newest.adapter));
        // This user is created after the channel loaded. Since the channel is newest-first, it can
        // appear at the top only after the refresh.
        AppServer.User newcomer = server.createUser("13700000000", "secret", "新来的");
        newest.onRefresh();
        idle();
        assertEquals(newcomer.userId, userIds(newest.adapter).get(0));
        // After the refresh the offset stands at one page of 20, not at the rows loaded before it.
        assertEquals(20, newest.offset);
    }

    @Test
    public void bannerOpensItsLink() {
        String link = "http://" + server.domainName() + "/event/spring.html";
        Map<String, Object> item = new HashMap<>();
        // An empty image URL keeps the banner from loading any picture. Only the link is under
        // test.
        item.put("imageUrl", "");
        item.put("link", link);
        Map<String, Object> banner = new HashMap<>();
        banner.put("type", "image");
        banner.put("items", Collections.singletonList(item));
        // The banner is registered under the recommend key, so it appears only in the first
        // channel.
        home.banners.put(HomeEndpoints.RECOMMEND, Collections.singletonList(banner));

        MainActivity main = start();
        NewFriendListFragment first = page(homeTab(main), NewFriendListFragment.class);
        // Data index 0 with item type 0 is the banner row placed ahead of the user rows.
        assertEquals(0, first.adapter.getData().get(0).getItemType());
        Banner bannerView = row(first.mFriendRecycleView, 0).findViewById(R.id.banner);
        // The Banner's ViewPager2 holds its pages in an inner RecyclerView, its first child.
        // Tapping that RecyclerView's child 0 taps the first banner page.
        RecyclerView pages = (RecyclerView) bannerView.getViewPager2().getChildAt(0);
        tap(pages.getChildAt(0));

        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra(BrowserActivity.EXTRA_URL));
        // The fragment records that the next refresh should be skipped, so returning from the
        // browser leaves the list as it was.
        assertTrue(first.skipNextRefresh);
    }

    @Test
    public void recommendStripChangesToTheNextFive() {
        List<String> others = othersById();
        MainActivity main = start();
        HomeRecommendHeadView strip = main.findViewById(R.id.home_recommend_head);
        // The strip shows five users at a time in id order. One tap on the change control moves it
        // to the next five, indexes 5 to 9.
        assertEquals(others.subList(0, 5), ids(strip.adapter.getData()));

        tap(strip.findViewById(R.id.tv_nick));
        assertEquals(others.subList(5, 10), ids(strip.adapter.getData()));

        // an avatar opens that user's profile
        idle();
        // After the change, the first avatar belongs to others.get(5), which the profile intent
        // must carry as "friendid".
        tap(strip.rv_recommend.getChildAt(0));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals("com.bridevia.dreamapp.module.home.FriendDetailsActivity", profile.getComponent().getClassName());
        assertEquals(others.get(5), profile.getStringExtra("friendid"));
    }

    static List<String> ids(List<FriendInfo> users) {
        List<String> ids = new ArrayList<>();
        for (FriendInfo user : users) {
            ids.add(user.getUserId());
        }
        return ids;
    }

    @Test
    public void menuHeaderSlotsComeFromConfigAndInviteOpensItsPage() {
        // The server's config is edited before start(), so the first menu slot takes this title
        // from config. The second slot keeps its default 速配.
        JsonObject rank = SystemEndpoints.of(server).config.getAsJsonObject("initConfig")
                .getAsJsonObject("searchTopMenu").getAsJsonArray("menus").get(0).getAsJsonObject();
        rank.addProperty("title", "人气榜");
        MainActivity main = start();
        HomeMenuHeadView menu = main.findViewById(R.id.home_menu_header);
        assertEquals("人气榜", menu.tv_rank.getText().toString());
        assertEquals("速配", menu.tv_supei.getText().toString());

        tap(menu.iv_rank);
        assertEquals(ApiEndpoints.topUsersUrl, shadowOf(main).getNextStartedActivity().getStringExtra(BrowserActivity.EXTRA_URL));
        tap(menu.iv_supei);
        assertEquals(ApiEndpoints.supeiUrl, shadowOf(main).getNextStartedActivity().getStringExtra(BrowserActivity.EXTRA_URL));
        tap(menu.findViewById(R.id.iv_invite));
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals("https://app.example/pay/share.php", invite.getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals(main.getString(R.string.share), invite.getStringExtra(BrowserActivity.EXTRA_TITLE));
    }

    @Test
    public void greetingReachesTheServerMarksTheRowAndKeepsTheVoiceClip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Each greeting test picks a different target: indexes 2, 3 and 4.
        String target = othersById().get(2);
        MainActivity main = start();
        NewFriendListFragment first = page(homeTab(main), NewFriendListFragment.class);
        int position = rowOf(first.adapter, target);
        tap(row(first.mFriendRecycleView, position).findViewById(R.id.greet_ll));

        // This checks the server's record of greetings, not the client's view of them.
        assertTrue(HomeEndpoints.greeted(me).contains(target));
        // The row is looked up again after the tap, so the selected state reflects the adapter's
        // rebind.
        assertTrue(row(first.mFriendRecycleView, position).findViewById(R.id.greet_ll).isSelected());
        IMMessageImpl message = (IMMessageImpl) waitForMessages(target).get(0);
        assertEquals(MsgDirectionEnum.Out, message.direct);
        assertEquals(MsgStatusEnum.read, message.status);
        assertFalse(message.config.enableUnreadCount);
        // The stored clip must be an outgoing, read audio message that does not raise the unread
        // count. It must last 3000 ms and hold exactly the bytes the server served.
        assertEquals(3000, message.audioDuration);
        assertTrue(Arrays.equals(home.greetingVoice, Files.readAllBytes(message.audioFile.toPath())));
    }

    // --- rules and error paths ---

    @Test
    public void greetingAUserTwiceShowsTheServersRefusal() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String target = othersById().get(3);
        MainActivity main = start();
        NewFriendListFragment first = page(homeTab(main), NewFriendListFragment.class);
        // greeted meanwhile (e.g. from the profile): the row still offers the greeting
        HomeEndpoints.greeted(me).add(target);
        tap(row(first.mFriendRecycleView, rowOf(first.adapter, target)).findViewById(R.id.greet_ll));

        // The server's refusal reaches the user as a dialog, whose message text is checked here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("你已经和TA打过招呼了", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void greetingWithoutCameraAndMicrophoneIsRefusedWithAToast() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String target = othersById().get(4);
        MainActivity main = start();
        NewFriendListFragment first = page(homeTab(main), NewFriendListFragment.class);
        tap(row(first.mFriendRecycleView, rowOf(first.adapter, target)).findViewById(R.id.greet_ll));
        // Answering the permission request with a denial must end in a toast, with nothing
        // recorded on the server.
        LoginFlow.answerPermissions(main, false);

        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("才可以使用打招呼功能"));
        assertFalse(HomeEndpoints.greeted(me).contains(target));
    }

    @Test
    public void otherChannelsGreetToo_theSecondClipComesFromTheCache() throws Exception {
        List<String> others = othersById();
        MainActivity main = start();
        HomeFragment tab = homeTab(main);
        // Tab index 2 is the nearby channel.
        tab.viewPager.setCurrentItem(2);
        idle();
        // nearby: users of my city (none set): the list is empty until I have one
        me.data.put("city", "杭州");
        FriendListFragment nearby = null;
        // More than one channel uses FriendListFragment, so the nearby one is picked by its
        // tabName.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FriendListFragment && "nearby".equals(((FriendListFragment) fragment).tabName)) {
                nearby = (FriendListFragment) fragment;
            }
        }
        nearby.onRefresh();
        idle();
        List<String> shown = userIds(nearby.adapter);
        List<String> sameCity = new ArrayList<>();
        for (String id : others) {
            // The expected list is every other user in 杭州, kept in id order. The nearby list must
            // match it exactly.
            if ("杭州".equals(server.users.get(id).data.get("city"))) {
                sameCity.add(id);
            }
        }
        assertEquals(sameCity, shown);

        // Two users are greeted in a row from the nearby list. Each must produce an outgoing
        // message.
        for (String target : shown.subList(0, 2)) {
            tap(row(nearby.mFriendRecycleView, rowOf(nearby.adapter, target)).findViewById(R.id.greet_ll));
            assertEquals(MsgDirectionEnum.Out, ((IMMessageImpl) waitForMessages(target).get(0)).direct);
        }
        assertTrue(HomeEndpoints.greeted(me).containsAll(shown.subList(0, 2)));
    }

    @Test
    public void videoSettingShowsTheBeautyTipOnceThenTurnsCallsOn() {
        // The beauty-tip state is stored on the server account before logIn. acceptVideo 2 makes
        // the video setting row visible on the home tab.
        me.data.put(UserEndpoints.BEAUTY_TIPS_STATE, 2);
        LoginFlow.logIn(me);
        SettingEndpoints.flags(me).put("acceptVideo", 2);
        MainActivity main = start();
        HomeFragment tab = homeTab(main);
        assertEquals(View.VISIBLE, tab.rl_video_setting.getVisibility());

        tap(tab.rl_video_setting);
        BeautyTipsConfirmDialog tip = (BeautyTipsConfirmDialog) main.getSupportFragmentManager()
                .findFragmentByTag(BeautyTipsConfirmDialog.class.getSimpleName());
        assertNotNull(tip);
        // Pressing the tip's button stores the local flag and closes the dialog. The server's
        // acceptVideo is left at 2.
        tap(tip.getView().findViewById(R.id.btn_known));
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING, false));
        assertTrue(tip.dismissed);
        assertEquals(Integer.valueOf(2), SettingEndpoints.flags(me).get("acceptVideo"));

        // With the flag stored, a second tap skips the tip. It sets acceptVideo to 1, hides the
        // row and shows the success toast.
        tap(tab.rl_video_setting);
        assertEquals(Integer.valueOf(1), SettingEndpoints.flags(me).get("acceptVideo"));
        assertEquals(View.GONE, tab.rl_video_setting.getVisibility());
        assertEquals(main.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheVideoSettingIsSavedDoesNotCrash() {
        LoginFlow.logIn(me);
        SettingEndpoints.flags(me).put("acceptVideo", 2);
        AppSession.getInstance().load();
        idle();
        // The controller is kept so that the activity can be torn down right after the click.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver are collected here instead of being thrown. The list
        // must stay empty.
        RxJavaPlugins.setErrorHandler(crashes::add);
        util.ClickUtils.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The click is made directly with no idle. The activity is then destroyed while the
        // setting request is still pending.
        homeTab(controller.get()).rl_video_setting.performClick();
        controller.pause().stop().destroy();
        idle();
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(Collections.emptyList(), crashes);
        // The request still reaches the server even though the screen was gone before it
        // completed.
        assertEquals(Integer.valueOf(1), SettingEndpoints.flags(me).get("acceptVideo"));
    }

    @Test
    public void rankOpensItsWebPageInTheBrowser() {
        MainActivity main = start();
        tap(homeTab(main).iv_rank);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("https://app.example/user/topusers.php", web.getStringExtra(BrowserActivity.EXTRA_URL));
        // The browser is built from the exact intent the tap produced, so the URL is checked both
        // in the intent and in the WebView's last load.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, web).setup().get();
        assertEquals("https://app.example/user/topusers.php", shadowOf(browser.webView).getLastLoadedUrl());
    }
}
