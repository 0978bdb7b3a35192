/*
 * Checks the greeting dialog that MainActivity shows after login and the dialogs that come after
 * it. Each test creates a user and three others on a shared AppServer and signs in. Afterward it
 * clears the signed-in user, the PropertiesUtil instance and ClickUtils.lastClickTime, so no state
 * carries into the next test. Dialogs are found by the fragment tag that equals their simple class
 * name, and grid cells are reached after a forced layout.
 */
package com.bridevia.dreamapp.dialog;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bridevia.dreamapp.module.login.LoginFlow.idle;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.dialog.gift.TeenagerModeDialog;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.mine.TeenagerModeSetPasswordActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import appserver.AppServer;
import appserver.GreetEndpoints;
import appserver.HomeEndpoints;
import data.UserManager;
import model.GreetItem;
import util.ClickUtils;

@RunWith(RobolectricTestRunner.class)
public class GreetDialogTest {

    static AppServer server;
    AppServer.User me;
    /**
     * The list is filled in creation order, so index 2 is the newest of the three.
     */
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
        // Dropped before sign-in so the instance from an earlier test is not reused.
        PropertiesUtil.instance = null;
        // server.nextUserId forms the phone number's suffix, and the others are created after me,
        // so they come out newer.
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

    /** The dialog (by its class) that main shows over itself, if any. */
    static <T> T dialogOver(MainActivity main, Class<T> type) {
        // findFragmentByTag returns null when no such dialog is shown and cast passes null
        // through, so callers can assert that a dialog is absent.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** Main after login: the dialog offering the stand-in's newest users not greeted yet. */
    GreetDialog show() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the login-time requests answer and the dialog be added before it is looked up.
        idle();
        return dialogOver(main, GreetDialog.class);
    }

    static View cell(GreetDialog dialog, int position, int id) {
        RecyclerView grid = dialog.rv_greet;
        // A forced 900x1600 measure and layout creates the view holders; without it,
        // findViewHolderForAdapterPosition returns null for every position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 1600);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void greetsTheTickedUsersWithThePickedText() {
        GreetDialog dialog = show();
        List<String> offered = new ArrayList<>();
        for (GreetItem item : dialog.adapter.getData()) {
            offered.add(item.profile.uid);
        }
        // the newest first: mine
        assertEquals(Arrays.asList(others.get(2).userId, others.get(1).userId, others.get(0).userId), offered.subList(0, 3));
        // untick the second, then tick the third again after unticking it
        tap(cell(dialog, 1, R.id.iv_check));
        // Cell 1 was unticked just before this line; cell 2 is unticked here and ticked again on
        // the next line, so only others.get(1) is left out of what is sent.
        tap(cell(dialog, 2, R.id.iv_check));
        tap(cell(dialog, 2, R.id.iv_check));
        // Picks the second greeting text, which every sent greeting must then carry as
        // GREET_TEXTS.get(1).
        dialog.sp_content.setSelection(1);
        tap(dialog.btn_greet);

        // The expected list is the offered list minus the unticked user, kept in the order the
        // greetings were sent.
        offered.remove(others.get(1).userId);
        List<String> sent = new ArrayList<>();
        for (Map<String, Object> greeting : GreetEndpoints.greetings(me)) {
            sent.add((String) greeting.get("uid"));
            assertEquals(GreetEndpoints.GREET_TEXTS.get(1), greeting.get("content"));
        }
        assertEquals(offered, sent);
        assertTrue(HomeEndpoints.greeted(me).contains(others.get(2).userId));
        assertTrue(dialog.dismissed);
        // After the greetings are sent, an alert dialog is shown over main.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void nextAndCloseLeaveWithoutGreeting() {
        GreetDialog dialog = show();
        tap(dialog.tv_next);
        assertTrue(dialog.dismissed);

        // A new MainActivity is built so the close button can be tried on a fresh dialog.
        dialog = show();
        tap(dialog.getDialog().findViewById(R.id.btn_close));
        assertTrue(dialog.dismissed);
        // Neither way of leaving sends a greeting.
        assertEquals(0, GreetEndpoints.greetings(me).size());
    }

    @Test
    public void theTeenagerPromptFollowsOnceAndItsSecondButtonOpensThePasswordScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The teenager prompt waits until the greeting dialog has been left.
        assertNull(dialogOver(main, TeenagerModeDialog.class));
        tap(dialogOver(main, GreetDialog.class).tv_next);
        TeenagerModeDialog prompt = dialogOver(main, TeenagerModeDialog.class);
        tap(prompt.getDialog().findViewById(R.id.btn_teenagermode));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TeenagerModeSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The password screen gets the title to show through EXTRA_TITLE_CONTENT, as a string
        // resource id.
        assertEquals(R.string.teenagermode_open_title, next.getIntExtra(TeenagerModeSetPasswordActivity.EXTRA_TITLE_CONTENT, 0));
        assertTrue(prompt.dismissed);

        // A second MainActivity in the same test no longer shows the prompt, so it appears only
        // once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(dialogOver(main, GreetDialog.class).tv_next);
        assertNull(dialogOver(main, TeenagerModeDialog.class));
    }

    @Test
    public void withNotificationsOffThePermissionDialogFollowsTheGreeting() {
        // With notifications disabled, the permission dialog comes right after the greeting, and
        // the teenager prompt comes only after that dialog is dismissed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(dialogOver(main, GreetDialog.class).tv_next);
        NotifyPermissionDialog permission = dialogOver(main, NotifyPermissionDialog.class);
        assertNull(dialogOver(main, TeenagerModeDialog.class));
        permission.dismiss();
        idle();
        assertNotNull(dialogOver(main, TeenagerModeDialog.class));
    }
}
