/*
 * Seeds the class's server with four users who have videos, two in 杭州 and two in 上海, and one
 * without a video. Each test signs in a new viewer in 杭州. videoTab loads AppSession, builds
 * MainActivity and checks the tab whose fragment is VideoChatFragment. The hot page lists the four
 * video users, and the nearby page only those in the viewer's city. A video opens
 * VideoDetailsActivity, whose follow button records the follow with ProfileEndpoints and whose
 * call button starts an Intent carrying the user's account.
 */
package com.bridevia.dreamapp.module.video;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.MainActivity;
import com.dalretec.modellib.data.model.UserVideoEntity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.ProfileEndpoints;
import data.UserManager;
import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    static AppServer server;
    AppServer.User me;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
        for (int i = 1; i <= 4; i++) {
            AppServer.User user = server.createUser("1370000000" + i, "secret", "视频" + i);
            user.data.put("birthday", "2000-1-1");
            // i % 2 == 0 picks i = 2 and 4 for 杭州, which is why the nearby page expects two
            // videos.
            user.data.put("city", i % 2 == 0 ? "杭州" : "上海");
            user.data.put("videoUrl", "http://127.0.0.1/v" + i + ".mp4");
        }
        // This user has no videoUrl and is not counted in the four videos the hot page shows.
        server.createUser("13700000009", "secret", "没有视频");
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
        // Resets the click time that tap() keeps rewriting, along with the current user and
        // preferences, once the class ends.
        util.ClickUtils.lastClickTime = 0;
    }

    @Before
    public void login() {
        PropertiesUtil.instance = null;
        // The phone suffix comes from the current user count: with five users so far it is
        // "13600000005".
        me = server.createUser("1360000000" + server.users.size(), "secret", "我");
        me.data.put("city", "杭州");
        LoginFlow.signIn(me);
    }

    static void idle() {
        // Idles five times, so work queued by tasks from an earlier pass also runs before the
        // caller goes on.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void tap(View view) {
        // Zeroes ClickUtils.lastClickTime and moves the clock a second ahead before each click, so
        // the click is not dropped as following too soon after the last.
        util.ClickUtils.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** The main screen, switched to the video tab with the tab bar. */
    static VideoChatFragment videoTab() {
        // Loads the session before the main screen is built, and idles so its results are in
        // place.
        AppSession.getInstance().load();
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RadioGroup bar = main.findViewById(R.id.rg_main_tab);
        // Checks the tab-bar entry at the index where VideoChatFragment sits in main.tabs, then
        // returns main.current as that fragment.
        for (int i = 0; i < main.tabs.size(); i++) {
            if (main.tabs.get(i) instanceof VideoChatFragment) {
                bar.check(i);
            }
        }
        idle();
        return (VideoChatFragment) main.current;
    }

    static List<String> users(VideoPagerFragment page) {
        List<String> ids = new ArrayList<>();
        for (UserVideoEntity video : page.adapter.getData()) {
            ids.add(video.userId);
        }
        return ids;
    }

    @Test
    public void videoTabPagesAndOpensTheDetail() throws Exception {
        VideoChatFragment tab = videoTab();
        // the titles read on the light bar: dark, not the tab library's white
        for (int i = 0; i < 2; i++) {
            // A luminance under 0.5 means a dark colour; both page titles are checked.
            assertTrue(Color.luminance(tab.tabLayout.getTitleView(i).getCurrentTextColor()) < 0.5f);
        }
        VideoPagerFragment hot = tab.pagerFragments.get(0);
        // Four videos, one per seeded user with a videoUrl.
        assertEquals(4, users(hot).size());

        // the nearby page shows the videos of the viewer's city once shown
        tab.viewPager.setCurrentItem(1);
        idle();
        VideoPagerFragment nearby = tab.pagerFragments.get(1);
        for (UserVideoEntity video : nearby.adapter.getData()) {
            assertEquals("杭州", video.userInfo.getCity());
        }
        assertEquals(2, nearby.adapter.getData().size());

        // a video opens its detail, which follows and calls the user
        RecyclerView list = nearby.recyclerView;
        // Measures and lays out the list at 720×1280, so row view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        VideoDetailsActivity detail = Robolectric.buildActivity(VideoDetailsActivity.class, next).setup().get();
        idle();
        String userId = nearby.adapter.getData().get(0).userId;
        // The detail shows the nickname stored on the server for that video's user.
        assertEquals(server.users.get(userId).nickname, ((TextView) detail.findViewById(R.id.nick_name_tv)).getText().toString());

        tap(detail.findViewById(R.id.attention_iv));
        // The follow is recorded under my id, and the follow button hides.
        assertTrue(ProfileEndpoints.of(server).follows.get(me.userId).contains(userId));
        assertEquals(View.GONE, detail.findViewById(R.id.attention_iv).getVisibility());

        tap(detail.findViewById(R.id.video_tv));
        Intent call = shadowOf(detail).getNextStartedActivity();
        // The call screen is started with the video user's id as its account extra.
        assertEquals(userId, call.getStringExtra("account"));
    }

    @Test
    public void detailWithoutDataCloses() {
        // With an empty Intent the detail screen finishes during setup.
        VideoDetailsActivity detail = Robolectric.buildActivity(VideoDetailsActivity.class, new Intent()).setup().get();
        assertTrue(detail.isFinishing());
    }
}
