/*
 * Drives the search screen against the in-process AppServer. The class setup starts the server
 * through LoginFlow and creates one target user. Each test first signs in a fresh account, opens
 * MainActivity, taps its search button and builds SearchActivity from the intent that tap started.
 * Tests then type into the screen's user-id field, tap search and pump the main looper. Finally
 * they check either the FriendDetailsActivity intent that was started or the latest toast. The
 * server and the target user are static and shared by every test.
 */
package com.bridevia.dreamapp.module.home;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridevia.dreamapp.module.MainActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import data.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    static AppServer server;
    static AppServer.User other;
    SearchActivity search;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
        // This is the account every test searches for. Its number starts with 139, so it can never
        // clash with the per-test accounts made in openSearch, which start with 1380000.
        other = server.createUser("13900000001", "secret", "小红");
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        // the logged-in user is kept in a static field: later test classes start logged out
        UserManager.currentUser = null;
    }

    /** Logged in, on the home tab, the search button opens the search screen. */
    @Before
    public void openSearch() {
        // Clears the static PropertiesUtil instance so it is rebuilt for this test rather than
        // reused from the previous one.
        PropertiesUtil.instance = null;
        // The phone number comes from the server's current user count, which keeps it unique
        // across tests. For example, with only the target user on the server the account gets
        // 13800001, and the next test gets 13800002.
        AppServer.User me = server.createUser("1380000" + server.users.size(), "secret", "我");
        LoginFlow.signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btn_search).performClick();
        idle();
        // getNextStartedActivity consumes the intent from MainActivity's shadow. Screens started
        // later by the search screen are read from the search screen's own shadow.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper's queue five times, because a task run in one pass may post further
     * tasks that a single idle() would leave pending.
     */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void searchFor(String text) {
        search.etUserid.setText(text);
        search.btnSearch.performClick();
        idle();
    }

    @Test
    public void aKnownIdOpensThatUsersProfile() {
        // The id is padded with spaces on both sides, so a match also shows that the input is
        // trimmed before the lookup.
        searchFor(" " + other.userId + " ");
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals("com.bridevia.dreamapp.module.home.FriendDetailsActivity", profile.getComponent().getClassName());
        assertEquals(other.userId, profile.getStringExtra("friendid"));
    }

    @Test
    public void anEmptyFieldIsRefused() {
        searchFor("   ");
        // Whitespace-only input counts as empty. It is refused with a local string-resource toast,
        // and no screen is started.
        assertEquals(search.getString(R.string.input_correct_userid_please), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void anUnknownIdShowsTheServersMessage() {
        searchFor("999999");
        // The toast text is the server's reply, not a string resource of the app.
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
