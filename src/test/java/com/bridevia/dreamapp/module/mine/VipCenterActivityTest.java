/*
 * Covers buying VIP from the mine tab. openVip builds MainActivity, clicks the tab titled 我的, taps
 * the VIP row, and builds VipCenterActivity from the Intent that row started. Purchases land in
 * MineEndpoints' orders map. A buy alone leaves the order at status 0 and the user without VIP,
 * and only MineEndpoints.pay turns it into a VIP, which shows after the screen resumes. The server
 * lives for the whole class, so the tests that create an order clear the map at their end.
 * buyingWithoutAGoodIsRefused then expects the map to be empty.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.MineEndpoints;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {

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

    @Before
    public void login() {
        PropertiesUtil.instance = null;
        // Builds the phone from server.nextUserId padded to eight digits: for nextUserId 7 it is
        // "13900000007", so each test gets its own number.
        user = server.createUser("139" + String.format("%08d", server.nextUserId), "secret", "小红");
        LoginFlow.logIn(user);
    }

    /**
     * Runs the tasks queued on the main looper, so callbacks posted by clicks and loads have
     * happened before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start: the main screen, the mine tab, its VIP row. */
    static ActivityController<VipCenterActivity> openVip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup bar = main.findViewById(R.id.rg_main_tab);
        // Clicks every tab-bar child whose label is 我的; there is no break, so a duplicate label
        // would be clicked too.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((RadioButton) bar.getChildAt(i)).getText().toString().equals("我的")) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        main.findViewById(R.id.ll_nobel).performClick();
        idle();
        // Takes the Intent the VIP row started. It is consumed here, so a later call sees only
        // activities started after it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<VipCenterActivity> vip = Robolectric.buildActivity(VipCenterActivity.class, intent).setup();
        idle();
        return vip;
    }

    static void pickGood(VipCenterActivity vip, int position) {
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, and the
        // click then throws; setup() and idle() in openVip make the rows exist.
        vip.price_rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void buy(VipCenterActivity vip) {
        vip.buy_tv.performClick();
        idle();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void buyingStaysUnpaidAndGrantsNoVip() {
        ActivityController<VipCenterActivity> controller = openVip();
        VipCenterActivity vip = controller.get();
        assertEquals("小红", text(vip.nick_name_tv));
        assertEquals("立即购买", text(vip.buy_tv));
        // Both lists are filled from the server's reply: three goods and three rights.
        assertEquals(3, vip.priceAdapter.getData().size());
        assertEquals(3, vip.actionAdapter.getData().size());

        // Position 1 is the three-month good at ￥78; it becomes the order's goodsId "vip90".
        pickGood(vip, 1);
        assertEquals("3个月", text(vip.days_tv));
        assertEquals("￥78", text(vip.price_tv));
        buy(vip);

        assertEquals(1, MineEndpoints.of(server).orders.size());
        MineEndpoints.Order order = MineEndpoints.of(server).orders.values().iterator().next();
        assertEquals("vip90", order.goodsId);
        // Status 0 means unpaid: the buy created the order but no payment completed, hence the
        // toast and no VIP.
        assertEquals(0, order.status);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(MineEndpoints.isVip(user));

        // Pausing and resuming reloads the screen; an unpaid order still leaves the buy label
        // unchanged.
        controller.pause().resume();
        idle();
        assertEquals("立即购买", text(vip.buy_tv));
        MineEndpoints.of(server).orders.clear();
    }

    @Test
    public void aPaidOrderMakesTheUserAVip() {
        ActivityController<VipCenterActivity> controller = openVip();
        VipCenterActivity vip = controller.get();
        pickGood(vip, 0);
        buy(vip);
        MineEndpoints.Order order = MineEndpoints.of(server).orders.values().iterator().next();

        // the payment service's notice, which only a test gives here
        MineEndpoints.of(server).pay(order.orderNo);
        // The resume after pay() is what makes the screen read the new state: the label turns to
        // renewal and the tip shows an expiry date.
        controller.pause().resume();
        idle();
        assertTrue(MineEndpoints.isVip(user));
        assertEquals("立即续费", text(vip.buy_tv));
        assertTrue(text(vip.tip_tv).startsWith("VIP有效期至"));
        MineEndpoints.of(server).orders.clear();
    }

    @Test
    public void buyingWithoutAGoodIsRefused() {
        VipCenterActivity vip = openVip().get();
        // With no good picked the request lacks goodsId: the server refuses it with a toast naming
        // the parameter, and no order is stored.
        buy(vip);
        assertTrue(MineEndpoints.of(server).orders.isEmpty());
        assertEquals("缺少参数 goodsId", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRightShowsItsDetails() {
        VipCenterActivity vip = openVip().get();
        // Position 1 of the rights list opens the info dialog for that right, whose title the next
        // line reads.
        vip.action_rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(vip.openInfoDialog.isShowing());
        assertEquals("免费私信", ((TextView) vip.openInfoDialog.getContentView().findViewById(R.id.tv_right_title)).getText().toString());
    }
}
