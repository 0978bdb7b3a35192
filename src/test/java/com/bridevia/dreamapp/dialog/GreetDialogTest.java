package com.bridevia.dreamapp.dialog;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bridevia.dreamapp.module.login.LoginFlow.idle;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.MainActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import appserver.AppServer;
import appserver.GreetEndpoints;
import appserver.HomeEndpoints;
import data.UserManager;
import model.ChatUserInfo;
import model.GreetItem;
import util.ClickUtils;

@RunWith(RobolectricTestRunner.class)
public class GreetDialogTest {

    static AppServer server;
    AppServer.User me;
    List<AppServer.User> others = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    @Before
    public void login() {
        PropertiesUtil.instance = null;
        me = server.createUser("1370000" + server.nextUserId, "secret", "我");
        for (String name : Arrays.asList("小A", "小B", "小C")) {
            others.add(server.createUser("1370000" + server.nextUserId, "secret", name));
        }
        LoginFlow.signIn(me);
    }

    @After
    public void logout() {
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
        ClickUtils.lastClickTime = 0;
    }

    /** The dialog over the main screen, offering the stand-in's other users and two texts. */
    GreetDialog show() {
        ChatUserInfo offer = new ChatUserInfo();
        offer.items = new ArrayList<>();
        for (AppServer.User user : others) {
            GreetItem item = new GreetItem();
            item.user = new GreetItem.User();
            item.user.nickname = user.nickname;
            item.profile = new GreetItem.Profile();
            item.profile.uid = user.userId;
            offer.items.add(item);
        }
        offer.contents = Arrays.asList("你好呀", "在干嘛");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GreetDialog dialog = new GreetDialog().setGreetInfo(offer);
        dialog.show(main.getSupportFragmentManager(), "greet");
        idle();
        return dialog;
    }

    static View cell(GreetDialog dialog, int position, int id) {
        RecyclerView grid = dialog.rv_greet;
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 1600);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void greetsTheTickedUsersWithThePickedText() {
        GreetDialog dialog = show();
        assertEquals(3, dialog.adapter.getData().size());
        // untick the second user, then tick the third again after unticking it
        tap(cell(dialog, 1, R.id.iv_check));
        tap(cell(dialog, 2, R.id.iv_check));
        tap(cell(dialog, 2, R.id.iv_check));
        dialog.sp_content.setSelection(1);
        tap(dialog.btn_greet);

        List<Map<String, Object>> sent = GreetEndpoints.greetings(me);
        assertEquals(2, sent.size());
        assertEquals(others.get(0).userId, sent.get(0).get("uid"));
        assertEquals(others.get(2).userId, sent.get(1).get("uid"));
        assertEquals("在干嘛", sent.get(0).get("content"));
        assertTrue(HomeEndpoints.greeted(me).contains(others.get(2).userId));
        assertTrue(dialog.dismissed);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void nextAndCloseLeaveWithoutGreeting() {
        GreetDialog dialog = show();
        tap(dialog.tv_next);
        assertTrue(dialog.dismissed);

        dialog = show();
        tap(dialog.getDialog().findViewById(R.id.btn_close));
        assertTrue(dialog.dismissed);
        assertEquals(0, GreetEndpoints.greetings(me).size());
    }
}
