/*
 * Exercises the messages tab and the P2P chat screen against NimCloud, which carries NIM messages
 * inside this process. Chat texts are injected with NimCloud.sendAs as if sent by another account,
 * and the tab's recent contacts, last message and unread count are read from its list rows. Each
 * test resets NimCloud and the UIKit profile cache, creates two users, and signs in as the first.
 * An account with an observer in NimCloud.clients hears messages sent to it at once. A message to
 * any other account shows up in that account's list when it later signs in.
 */
package com.bridevia.dreamapp.module.msg;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridevia.dreamapp.module.MainActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.NimCloud;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import data.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    static AppServer server;
    AppServer.User me;
    AppServer.User her;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        // Leaves no signed-in app user and no NIM state behind once the class's server is stopped.
        UserManager.currentUser = null;
        NimCloud.reset();
    }

    @Before
    public void login() {
        // Resets NimCloud before each test, so conversations and clients from an earlier test are
        // gone.
        NimCloud.reset();
        // profiles are kept by account, and accounts repeat from one server to the next
        com.netease.nim.uikit.api.NimUIKit.userInfoProvider.users.clear();
        PropertiesUtil.instance = null;
        // The phone suffix comes from server.users.size() at each call, so the two phone numbers
        // differ once the first user is counted.
        me = server.createUser("1370000" + server.users.size(), "secret", "我");
        her = server.createUser("1370000" + server.users.size(), "secret", "小美");
        LoginFlow.signIn(me);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A chat text from one account to another, sent by the stand-in's cloud as the sender. */
    static void text(String from, String to, String text) {
        // The text goes both into the CommonTextMsg attachment and, as content, into the custom
        // message built below.
        CommonTextMsg msg = new CommonTextMsg();
        msg.msg = text;
        // sendAs delivers the message as if the from account had sent it; idle() then lets the
        // screens' observers run.
        NimCloud.sendAs(from, MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, text, msg, null));
        idle();
    }

    static MainMsgFragment openTab(MainActivity main) {
        RadioGroup bar = main.findViewById(R.id.rg_main_tab);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((RadioButton) bar.getChildAt(i)).getText().toString().equals("消息")) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        // After the tab switch, the fragment is looked up on MainActivity rather than taken from
        // the radio button.
        return main.findMainMsgFragment();
    }

    static String rowText(MainMsgFragment tab, int row, int id) {
        // findViewByPosition returns null for a row not laid out, and rowText then throws; the
        // tests only read row 0 after idling.
        View view = tab.contactList.getLayoutManager().findViewByPosition(row);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void imLogsInWithTheAppAccountAndTheTabListsConversations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building MainActivity logs the IM client in with the app user's id as its account.
        assertEquals(me.userId, NIMClient.getService(AuthService.class).account);
        MainMsgFragment tab = openTab(main);
        // The fragment shown is the one at the index of the tab_msg title in MainActivity's tab
        // list.
        assertSame(tab, main.tabs.get(main.tabTitles.indexOf(R.string.tab_msg)));
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());

        text(her.userId, me.userId, "你好");
        text(her.userId, me.userId, "在吗");
        // Two texts from the same sender make one conversation, whose row shows the later text and
        // an unread count of "2".
        assertEquals(1, tab.getRecentContactItem().size());
        assertEquals(View.GONE, tab.emptyView.getVisibility());
        assertEquals(her.nickname, rowText(tab, 0, R.id.tv_name));
        assertEquals("在吗", rowText(tab, 0, R.id.tv_content));
        assertEquals("2", rowText(tab, 0, R.id.tv_unread));
    }

    @Test
    public void twoAccountsExchangeTextInAChat() {
        // she is online in this process: she hears what is sent to her and answers
        final List<IMMessage> heard = new ArrayList<>();
        // Registering an observer for her account makes NimCloud hand her every message sent to
        // her while the test runs.
        NimCloud.clients.put(her.userId, new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                heard.add(message);
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainMsgFragment tab = openTab(main);
        text(her.userId, me.userId, "你好");

        // Tapping the conversation row starts P2PMessageActivity for that contact.
        tab.contactList.getLayoutManager().findViewByPosition(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<P2PMessageActivity> screen =
                Robolectric.buildActivity(P2PMessageActivity.class, next).setup();
        P2PMessageActivity chat = screen.get();
        idle();
        // The chat opens with the one earlier message, 你好.
        assertEquals(1, chat.adapter.getItemCount());
        chat.inputView.setText("你好呀");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        // Her observer got the typed text, sent from my account.
        assertEquals("你好呀", heard.get(0).getContent());
        assertEquals(me.userId, heard.get(0).getFromAccount());

        text(her.userId, me.userId, "晚上见");
        // Three items now: 你好, 你好呀, then 晚上见 at index 2, the newest last.
        assertEquals(3, chat.adapter.getItemCount());
        assertEquals("晚上见", chat.adapter.getData().get(2).getContent());

        // back on the list: the last message, read while the chat was open
        screen.pause();
        assertEquals("晚上见", rowText(tab, 0, R.id.tv_content));
        assertEquals(View.GONE, tab.contactList.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_unread).getVisibility());
    }

    @Test
    public void aMessageToAnAccountAwayWaitsUntilItLogsIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                new Intent().putExtra("account", her.userId)).setup().get();
        // Whitespace-only input is not sent, so the chat stays at zero items; a real text then
        // makes it one.
        chat.inputView.setText("  ");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, chat.adapter.getItemCount());
        chat.inputView.setText("明天见");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(1, chat.adapter.getItemCount());

        // she logs in on this device: her list shows my message, unread
        LoginFlow.signIn(her);
        MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainMsgFragment tab = openTab(hers);
        // Her first conversation is with me and shows my text with one unread.
        assertEquals(me.userId, tab.getRecentContactItem().get(0).getContactId());
        assertEquals("明天见", rowText(tab, 0, R.id.tv_content));
        assertEquals("1", rowText(tab, 0, R.id.tv_unread));
    }
}
