/*
 * Robolectric tests that drive the coin top-up, top-up success, income and beauty-settings screens
 * against a local app server, and check what each screen shows or does. The server starts once for
 * the class. Before each test a new account is created and signed in. The shared open helper
 * builds each screen and then runs the pending main-looper work, so the data the screen loads is
 * in place before the assertions run.
 */
package com.bridevia.dreamapp.ui.activity;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.mine.BeautySetActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quaroro.apppublicmodule.module.mine.ChargeCoinActivity;
import com.quyx.dream.R;

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.route.Navigator;
import appserver.AppServer;
import appserver.GiftEndpoints;

/**
 * The income, top-up and beauty screens show what their code gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpScreensTest {

    /**
     * Set once in startServer and handed back to LoginFlow.stop after the last test; every test
     * reads its data from this server.
     */
    static AppServer server;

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
        // Clears the static properties instance before the new account signs in, so nothing stored
        // by an earlier test is carried over.
        PropertiesUtil.instance = null;
        AppServer.User user = server.createUser("1360000" + server.nextUserId, "secret", "小刚");
        LoginFlow.signIn(user);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; idling the main looper
        // afterwards runs whatever those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String title(Activity activity) {
        return activity.getTitle().toString();
    }

    /** Paying for a pack stays unpaid: GiftShopTest. */
    @Test
    public void rechargeOpensTheCoinPacks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pay route only records the intent it starts, so the test builds the charge screen
        // from that recorded intent itself.
        Navigator.openPay(main);
        ChargeCoinActivity charge = open(ChargeCoinActivity.class, shadowOf(main).getNextStartedActivity());
        List<Map<String, Object>> packs = GiftEndpoints.of(server).coinGoods;
        // There must be one adapter row per coin pack the server offers, and row 1 must carry the
        // coin count of the server's pack at index 1.
        assertEquals(packs.size(), charge.adapter.getData().size());
        assertEquals(packs.get(1).get("coins"), charge.adapter.getItem(1).coins);
    }

    @Test
    public void topUpSuccessShowsTheTip() {
        // The tip extra "600" is expected back at the start of the hint text, followed by the
        // fixed success wording.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinChargeSsActivity.class)
                .putExtra(CoinChargeSsActivity.SUCCESS_TIP_EXTRA, "600");
        CoinChargeSsActivity success = open(CoinChargeSsActivity.class, intent);
        assertEquals("600金币充值成功", success.tv_hint.getText().toString());
        assertEquals("充值金币", success.getTitleBar().titleView.getText().toString());
    }

    @Test
    public void incomeShowsItsFields() {
        MyInComeActivity income = open(MyInComeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInComeActivity.class));
        assertEquals("我的收益", title(income));
        // Checks that the balance and points fields are bound to their layout views by id, not
        // only that they exist.
        assertEquals(R.id.tv_balance, income.tvBalance.getId());
        assertEquals(R.id.tv_integral, income.tvIntegral.getId());
    }

    @Test
    public void beautyScreenClosesFromItsBackIcon() {
        BeautySetActivity beauty = open(BeautySetActivity.class, new Intent(RuntimeEnvironment.getApplication(), BeautySetActivity.class));
        // The back icon's click alone must leave the screen finishing, with no looper work in
        // between.
        beauty.findViewById(R.id.trtc_ic_back).performClick();
        assertTrue(beauty.isFinishing());
    }
}
