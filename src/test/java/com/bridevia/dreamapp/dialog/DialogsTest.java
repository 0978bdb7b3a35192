/*
 * Shows dialogs over a real MainActivity backed by the local server and checks their buttons:
 * where they navigate, when they dismiss, which analytics events they log and which result codes
 * reach the listener. show attaches a recording listener before showing, so every result code in a
 * test lands in results in order.
 */
package com.bridevia.dreamapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.login.LoginFlow;
import com.bridevia.dreamapp.web.BrowserActivity;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.Analytics;
import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    static AppServer server;
    FragmentActivity main;
    /**
     * The listener that show installs fills this in order, and it is a fresh list per test because
     * JUnit makes a new instance for each test.
     */
    final List<Integer> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // It is cleared after MainActivity is built, so events logged while opening main are not
        // counted.
        Analytics.events.clear();
    }

    static void idle() {
        // Runs the main looper's pending tasks, so show, click and dismiss work takes effect
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends BaseDialogFragment> T show(T dialog) {
        dialog.setResultListener(new BaseDialogFragment.ResultListener() {
            @Override
            public void onDialogResult(int resultCode, Intent data) {
                results.add(resultCode);
            }
        });
        dialog.show(main.getSupportFragmentManager(), null);
        idle();
        return dialog;
    }

    /**
     * countdown is the number of seconds the button stays inert, as the countdown test shows with
     * 2.
     */
    static ButtonInfo button(String text, String action, int countdown) {
        ButtonInfo button = new ButtonInfo();
        button.text = text;
        button.action = action;
        button.countdown = countdown;
        return button;
    }

    static ErrorDialogInfo vipInfo(ButtonInfo... buttons) {
        ErrorDialogInfo info = new ErrorDialogInfo();
        info.type = "vip";
        info.title = "开通会员";
        info.content = "今日免费次数已用完";
        info.buttons = Arrays.asList(buttons);
        return info;
    }

    @Test
    public void errorDialogButtonsOpenTheirActionOrClose() {
        ErrorCode207Dialog dialog = show(new ErrorCode207Dialog().setDialogInfo(vipInfo(
                button("去开通", "https://app.example/pay/vipshop.php", 0), button("稍后再说", "closepopup", 0))));
        assertEquals("开通会员", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今日免费次数已用完", ((TextView) dialog.getDialog().findViewById(com.jpushlib.R.id.tv_content)).getText().toString());
        LinearLayout options = dialog.getDialog().findViewById(R.id.ll_option);
        assertEquals(2, options.getChildCount());

        // The first button's action is a URL, so it opens BrowserActivity with that URL, dismisses
        // the dialog and logs the dialog's two events: shown, then submitted.
        options.getChildAt(0).performClick();
        idle();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/pay/vipshop.php", page.getStringExtra(BrowserActivity.EXTRA_URL));
        assertTrue(dialog.dismissed);
        assertEquals(Arrays.asList("VIP_BuyingTips", "VIP_BuyingTips_Submit"), Analytics.events);

        // "closepopup" only dismisses, and nothing is started afterward.
        ErrorCode207Dialog second = show(new ErrorCode207Dialog().setDialogInfo(vipInfo(button("稍后再说", "closepopup", 0))));
        ((LinearLayout) second.getDialog().findViewById(R.id.ll_option)).getChildAt(0).performClick();
        idle();
        assertTrue(second.dismissed);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCountingButtonIsInertUntilItsTimeIsUp() {
        ErrorCode207Dialog dialog = show(new ErrorCode207Dialog().setDialogInfo(vipInfo(button("我知道了", "closepopup", 2))));
        Button button = (Button) ((LinearLayout) dialog.getDialog().findViewById(R.id.ll_option)).getChildAt(0);
        // While the count runs, the label has the remaining seconds appended and a click leaves
        // the dialog open.
        assertEquals("我知道了 （2s）", button.getText().toString());
        button.performClick();
        idle();
        assertFalse(dialog.dismissed);

        // Moving the clock ahead the full two seconds ends the count, restores the plain label and
        // lets the click dismiss the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("我知道了", button.getText().toString());
        button.performClick();
        idle();
        assertTrue(dialog.dismissed);
    }

    @Test
    public void notifyPermissionOpensTheNotificationSettings() {
        NotifyPermissionDialog dialog = show(new NotifyPermissionDialog());
        dialog.getDialog().findViewById(R.id.btn_open).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // The button opens the notification settings page for this package, closes the dialog and
        // reports RESULT_OPENED.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(dialog.dismissed);
        assertEquals(Arrays.asList(utils.NavigationUtil.RESULT_OPENED), results);
    }

    @Test
    public void permissionDialogsReport103WhenClosedOtherwise() {
        // Dismissing without pressing the button reports 103.
        show(new NotifyPermissionDialog()).dismiss();
        idle();
        FastPermissionDialog fast = show(new FastPermissionDialog());
        // its button does nothing
        fast.getDialog().findViewById(R.id.btn_open).performClick();
        idle();
        assertFalse(fast.dismissed);
        assertNull(shadowOf(main).getNextStartedActivity());
        fast.dismiss();
        idle();
        // There is one 103 each: the notify dialog closed by dismiss, and the fast dialog, whose
        // button neither closed it nor started anything.
        assertEquals(Arrays.asList(103, 103), results);
    }
}
