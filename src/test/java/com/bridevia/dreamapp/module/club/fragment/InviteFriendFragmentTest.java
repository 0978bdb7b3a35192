/*
 * Hosts InviteFriendFragment in a bare AppCompatActivity under Robolectric and checks its two
 * pages of users against the AppServer's follow data. Each test creates a signed-in owner who
 * follows one user and is followed by another, plus a club that owner owns. open() attaches the
 * fragment for the club's room id, and tapInvite lays out a page's list and clicks one row's
 * invite button. The server's club invites and the latest toast show whether an invite was sent or
 * refused.
 */
package com.bridevia.dreamapp.module.club.fragment;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import appserver.AppServer;
import appserver.ClubEndpoints;
import appserver.ProfileEndpoints;
import data.UserManager;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendFragmentTest {

    static AppServer server;
    AppServer.User me;
    AppServer.User followed;
    AppServer.User fan;
    ClubEndpoints.Club club;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        // Static singletons used by the app are cleared so later classes see no signed-in user, no
        // cached properties instance and no recorded click time.
        UserManager.currentUser = null;
        com.pingan.baselibs.utils.PropertiesUtil.instance = null;
        util.ClickUtils.lastClickTime = 0;
    }

    /** A club owner who follows one user and is followed by another. */
    @Before
    public void login() {
        // Reset before every test so no properties instance or last click time carries over from
        // the previous test.
        com.pingan.baselibs.utils.PropertiesUtil.instance = null;
        util.ClickUtils.lastClickTime = 0;
        // The user count makes each phone number unique on the shared server; with 6 users
        // present, me becomes "13800006".
        int n = server.users.size();
        me = server.createUser("1380000" + n, "secret", "群主");
        followed = server.createUser("1380001" + n, "secret", "小关");
        fan = server.createUser("1380002" + n, "secret", "小粉");
        LoginFlow.signIn(me);
        ProfileEndpoints profiles = ProfileEndpoints.of(server);
        // follows maps a follower id to the ids it follows: me follows followed, which the first
        // tab lists, and fan follows me, which the second tab lists.
        profiles.follows.computeIfAbsent(me.userId, k -> ConcurrentHashMap.newKeySet()).add(followed.userId);
        profiles.follows.computeIfAbsent(fan.userId, k -> ConcurrentHashMap.newKeySet()).add(me.userId);
        club = ClubEndpoints.of(server).createClub(me.userId, "夜聊");
    }

    /**
     * Drains the main looper five times so callbacks that post further callbacks, such as a reply
     * that triggers another load, also get to run.
     */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    InviteFriendFragment open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InviteFriendFragment fragment = new InviteFriendFragment();
        // setData is called before commitNow, so the fragment already holds the club's room id
        // when it is attached and started.
        fragment.setData(club.roomId);
        // commitNow attaches the fragment synchronously; the idle() after it lets the list
        // requests answer before the pages are read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static InviteListFragment page(InviteFriendFragment screen, int position) {
        return (InviteListFragment) screen.pagerAdapter.getItem(position);
    }

    static void tapInvite(InviteListFragment page, int position) {
        RecyclerView list = page.recyclerView;
        // EXACTLY specs of 480 by 800, followed by layout, force the list to create view holders
        // for its visible rows so the row lookup below finds one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Moves the Robolectric clock one second forward so time has passed since any earlier tap
        // when this click is performed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_invite).performClick();
        idle();
    }

    @Test
    public void followsAndFansTabsListUsersAndInviteReachesTheServer() {
        InviteFriendFragment screen = open();
        assertEquals("关注", screen.tabLayout.getTabAt(0).getText().toString());
        assertEquals("粉丝", screen.tabLayout.getTabAt(1).getText().toString());
        InviteListFragment follows = page(screen, 0);
        assertEquals(followed.nickname, follows.adapter.getItem(0).getNickname());
        // Each page is a separate InviteListFragment from the pager adapter: index 0 lists those
        // me follows, index 1 those following me.
        assertEquals(fan.nickname, page(screen, 1).adapter.getItem(0).getNickname());

        tapInvite(follows, 0);
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(me.userId + ">" + followed.userId), club.invites);
    }

    @Test
    public void invitingAMemberIsRefused() {
        // Making the followed user a member before opening means the invite on row 0 targets
        // someone already in the club, so the refusal toast shows and no invite is stored.
        club.members.add(followed.userId);
        InviteFriendFragment screen = open();
        tapInvite(page(screen, 0), 0);
        assertEquals("对方已在俱乐部中", ShadowToast.getTextOfLatestToast());
        assertEquals(0, club.invites.size());
    }
}
