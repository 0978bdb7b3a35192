/*
 * Tests the price settings reached from the mine tab's cell keyed charge_set_up. The viewer is an
 * account with gender 2 and realVerifyStatus 1. Each row opens PriceItemActivity with a type and a
 * list of tiers whose status is 2 for the chosen tier, 1 for one that may be chosen and 0 for one
 * beyond the level. A tier is chosen by a touch on its row, and the result is checked on the
 * server with MineEndpoints.chosen and locally on UserManager's current user. A status of 0 leads
 * to a verification offer and 2 to a waiting notice; in both the row starts no screen.
 */
package com.bridevia.dreamapp.ui.activity;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.mine.MineFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import appserver.AppServer;
import appserver.MineEndpoints;
import data.UserManager;
import util.ClickUtils;

@RunWith(RobolectricTestRunner.class)
public class PriceSettingActivityTest {

    static AppServer server;
    AppServer.User user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    /** A verified woman, her prices the stand-in's first tiers, logged in. */
    @Before
    public void login() {
        PropertiesUtil.instance = null;
        // The phone is built from server.nextUserId padded to eight digits, e.g. "13700000012" for
        // 12, so each test gets its own account.
        user = LoginFlow.account(server, "137" + String.format("%08d", server.nextUserId), "secret");
        user.data.put("gender", 2);
        user.data.put("realVerifyStatus", 1);
        // The profile fields are set before logIn; the tests that change realVerifyStatus log in
        // again after the change.
        LoginFlow.logIn(user);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start: the main screen, the mine tab, its price-settings cell. */
    static ActivityController<PriceSettingActivity> openPrices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup bar = main.findViewById(R.id.rg_main_tab);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((RadioButton) bar.getChildAt(i)).getText().toString().equals("我的")) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        MineFragment mine = (MineFragment) main.current;
        // Finds the menu entry keyed charge_set_up by its position in the adapter, then clicks the
        // view holder at that same position.
        for (int i = 0; i < mine.menuAdapter.getData().size(); i++) {
            if ("charge_set_up".equals(mine.menuAdapter.getItem(i).getKey())) {
                // Zeroes the last click time and moves the clock a second ahead, so the click is
                // not dropped as following too soon after another.
                ClickUtils.lastClickTime = 0;
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                mine.function_rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        idle();
        ActivityController<PriceSettingActivity> prices =
                Robolectric.buildActivity(PriceSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return prices;
    }

    static Intent tapRow(PriceSettingActivity prices, int id) {
        prices.findViewById(id).performClick();
        idle();
        // Returns null when the row only showed a dialog and started nothing.
        return shadowOf(prices).getNextStartedActivity();
    }

    static PriceItemActivity openTiers(Intent intent) {
        PriceItemActivity tiers = Robolectric.buildActivity(PriceItemActivity.class, intent).setup().get();
        idle();
        return tiers;
    }

    /** A finger's tap on a row of the tier list. */
    static void tapTier(PriceItemActivity tiers, int position) {
        // Dispatches a down and an up 50 ms apart through the RecyclerView at the row's centre,
        // rather than calling performClick, so the touch takes the list's own path to the row. For
        // a row at left 0 and width 720, x is 360.
        View row = tiers.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        tiers.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tiers.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Collects each tier's status in list order, so the tests compare a whole list such as [2, 1,
     * 0, 0] in one assertion.
     */
    static int[] statuses(PriceItemActivity tiers) {
        int[] statuses = new int[tiers.adapter.getData().size()];
        for (int i = 0; i < statuses.length; i++) {
            statuses[i] = tiers.adapter.getItem(i).getStatus();
        }
        return statuses;
    }

    @Test
    public void aTierSetOnTheScreenIsOnTheStandIn() {
        ActivityController<PriceSettingActivity> controller = openPrices();
        PriceSettingActivity prices = controller.get();
        // the prices the login brought
        assertEquals("30金币/分钟", prices.tvVideoAnswer.getText().toString());
        assertEquals("20金币/分钟", prices.tvVoiceAnswer.getText().toString());
        assertEquals("免费", prices.tv_chat_fee.getText().toString());

        Intent open = tapRow(prices, R.id.ll_video_answer);
        // The video row opens the tier list with type 0; a missing extra would read -1.
        assertEquals(0, open.getIntExtra(PriceItemActivity.TYPE_KEY, -1));
        PriceItemActivity tiers = openTiers(open);
        assertEquals("视频接听收费", tiers.getTitle().toString());
        // the first is set, the second within the user's level, the others beyond it
        assertEquals("[2, 1, 0, 0]", java.util.Arrays.toString(statuses(tiers)));

        // Choosing position 1 stores tier v2 on the server and swaps the statuses to [1, 2, 0, 0].
        // The local user's video price becomes 50金币/分钟.
        tapTier(tiers, 1);
        assertEquals("v2", MineEndpoints.of(server).chosen(user, MineEndpoints.VIDEO).id);
        assertEquals("[1, 2, 0, 0]", java.util.Arrays.toString(statuses(tiers)));
        assertEquals("50金币/分钟", UserManager.getCurrentUser().getVideoPrice());

        // Resuming the prices screen rereads the price and shows the new one.
        controller.pause().resume();
        assertEquals("50金币/分钟", prices.tvVideoAnswer.getText().toString());
    }

    @Test
    public void aTierBeyondTheLevelCannotBeChosen() {
        PriceItemActivity tiers = openTiers(tapRow(openPrices().get(), R.id.ll_voice_answer));
        // Position 3 has status 0, so the tap leaves a1 chosen and the statuses unchanged.
        tapTier(tiers, 3);
        assertEquals("a1", MineEndpoints.of(server).chosen(user, MineEndpoints.VOICE).id);
        assertEquals("[2, 1, 0, 0]", java.util.Arrays.toString(statuses(tiers)));
    }

    @Test
    public void aTierTheServerRefusesStaysUnset() {
        PriceItemActivity tiers = openTiers(tapRow(openPrices().get(), R.id.ll_chat_fee));
        assertEquals("私信收费", tiers.getTitle().toString());
        // The first chat tier is free, matching the 免费 shown on the prices screen.
        assertEquals("免费", tiers.adapter.getItem(0).getPrice());
        // the level dropped since the list came
        user.data.put(MineEndpoints.CHARM_LEVEL, 0);
        // The level was set to 0 after the list loaded, so the server refuses tier 1: c1 stays
        // chosen, the statuses stay, and the local chat price stays 免费.
        tapTier(tiers, 1);
        assertEquals("c1", MineEndpoints.of(server).chosen(user, MineEndpoints.CHAT).id);
        assertEquals("[2, 1, 0]", java.util.Arrays.toString(statuses(tiers)));
        assertEquals("免费", UserManager.getCurrentUser().getChatPrice());
    }

    @Test
    public void anUnverifiedUserIsOfferedVerification() {
        // Status 0 marks the user unverified; logging in again makes the app read the change.
        user.data.put("realVerifyStatus", 0);
        LoginFlow.logIn(user);
        PriceSettingActivity prices = openPrices().get();
        // The row starts no screen and shows a dialog instead, whose positive button starts
        // RealVerifyAct.
        assertNull(tapRow(prices, R.id.ll_video_answer));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("去认证", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("com.bridevia.dreamapp.module.face.RealVerifyAct",
                shadowOf(prices).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserUnderReviewWaits() {
        // Status 2 marks the review as pending: the dialog only asks her to wait, and its positive
        // button starts nothing.
        user.data.put("realVerifyStatus", 2);
        LoginFlow.logIn(user);
        PriceSettingActivity prices = openPrices().get();
        assertNull(tapRow(prices, R.id.ll_voice_answer));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("视频认证通过即可设置收费，请耐心等待哦",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shadowOf(prices).getNextStartedActivity());
    }
}
