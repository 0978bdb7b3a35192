/*
 * Checks the mine tab of the main screen under Robolectric against a local AppServer started once
 * for the class. Before each test a new account is given profile data, coins, and follow and view
 * links made through asUser, which calls the API as a given user, and is only then logged in, so
 * the tab loads those values when openMine builds MainActivity and clicks the tab. tap clears the
 * click guard, moves the clock and returns the activity intent the click started, or null if it
 * started none, which lets tests tell navigation from a refusing toast. Menu rows and grid cells
 * are found by their config key, and tests that change the shared server config restore it in
 * finally so later tests see the default.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static com.bridevia.dreamapp.module.dynamic.PostsTestSupport.asUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.blogs.BlogMineActivity;
import com.bridevia.dreamapp.module.mine.view.MineBaseView;
import com.quaroro.apppublicmodule.module.mine.ChargeCoinActivity;
import com.bridevia.dreamapp.ui.activity.PriceSettingActivity;
import com.bridevia.dreamapp.web.BrowserActivity;
import com.dalretec.modellib.net.ApiEndpoints;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import appserver.AppServer;
import appserver.MineEndpoints;
import appserver.SettingEndpoints;
import appserver.SystemEndpoints;
import data.MineApi;
import data.UserManager;
import model.UserInfo2;
import session.AppSession;
import util.ClickUtils;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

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

    /**
     * A man (the paying side) with 120 coins on the stand-in, who follows two users, one of whom
     * follows him and opened his profile; logged in.
     */
    @Before
    public void login() throws Exception {
        PropertiesUtil.instance = null;
        // Cleared so a disturb state cached by an earlier test does not carry over into this one.
        MineApi.disturbState = null;
        // "%08d" pads nextUserId to eight digits, e.g. 42 gives "13800000042", an eleven-digit
        // number new for each test.
        user = LoginFlow.account(server, "138" + String.format("%08d", server.nextUserId), "secret");
        user.nickname = "小明";
        user.data.put("signature", "今天也要开心");
        user.data.put("height", "175");
        user.data.put(MineEndpoints.COINS, 120);
        AppServer.User fan = server.createUser(null, null, "小红");
        // The user follows two people and one of them follows back and views the profile, which
        // gives the counts 2 following, 1 fan and 1 view asserted later.
        asUser(user, ApiEndpoints.addFollowUrl, "uid", fan.userId);
        asUser(user, ApiEndpoints.addFollowUrl, "uid", server.createUser(null, null, "小刚").userId);
        asUser(fan, ApiEndpoints.addFollowUrl, "uid", user.userId);
        asUser(fan, ApiEndpoints.viewInfoUrl, "uid", user.userId);
        // Logged in only after the data above is in place, so the app reads these values.
        LoginFlow.logIn(user);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen as the app starts it, with the mine tab chosen in the tab bar. */
    static MineFragment openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup bar = main.findViewById(R.id.rg_main_tab);
        for (int i = 0; i < bar.getChildCount(); i++) {
            RadioButton tab = (RadioButton) bar.getChildAt(i);
            // The tab is picked by its label rather than its position in the bar.
            if (tab.getText().toString().equals("我的")) {
                tab.performClick();
            }
        }
        idle();
        // main.current holds the fragment the chosen tab shows.
        return (MineFragment) main.current;
    }

    /** A tap as a user makes it, past the double-tap guard. */
    static Intent tap(MineFragment mine, View view) {
        ClickUtils.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
        // Null when the click started no activity.
        return shadowOf(mine.getActivity()).getNextStartedActivity();
    }

    static View gridCell(MineFragment mine, String key) {
        RecyclerView grid = mine.function_rv;
        for (int i = 0; i < mine.menuAdapter.getData().size(); i++) {
            if (key.equals(mine.menuAdapter.getItem(i).getKey())) {
                // Adapter position i is the grid cell bound to item i, so its holder is the cell
                // for the key.
                return grid.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Thrown when the config has no entry with this key.
        throw new AssertionError("no menu " + key);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void mineTabShowsTheOwnCardBalanceAndMenus() {
        MineFragment mine = openMine();
        assertEquals("小明", text(mine.tvName));
        assertEquals("今天也要开心", text(mine.signtext));
        // the counts as the stand-in has them
        assertEquals("0", text(mine.tv_guard_me_num));
        assertEquals("2", text(mine.tv_attention_num));
        assertEquals("1", text(mine.tv_fans_num));
        assertEquals("1", text(mine.tv_look_num));
        assertEquals(2, mine.infoAdapter.getData().size());
        // coins of a paying user, from the stand-in
        assertEquals("我的金币", text(mine.coin_title_tv));
        assertEquals("120", text(mine.coin_num_tv));
        assertEquals("立即充值", text(mine.coin_tip));
        // the grid as the server's config has it; no banner in it
        assertEquals(MineEndpoints.of(server).menuGroups.get(3).size(), mine.menuAdapter.getData().size());
        assertEquals(View.GONE, mine.bannerView.getVisibility());
    }

    @Test
    public void menuKeysOpenTheirTargets() {
        MineFragment mine = openMine();
        assertEquals(SettingsActivity.class.getName(), tap(mine, gridCell(mine, "set_up")).getComponent().getClassName());
        assertEquals(PriceSettingActivity.class.getName(), tap(mine, gridCell(mine, "charge_set_up")).getComponent().getClassName());
        assertEquals(BeautySetActivity.class.getName(), tap(mine, gridCell(mine, "setskin")).getComponent().getClassName());
        assertEquals(NotifySettingNewActivity.class.getName(), tap(mine, gridCell(mine, "offline")).getComponent().getClassName());
        assertEquals("com.bridevia.dreamapp.module.mine.SetSayHelloActivity", tap(mine, gridCell(mine, "my_say_hello")).getComponent().getClassName());
        assertEquals("com.bridevia.dreamapp.module.mine.SetSayHelloActivity", tap(mine, gridCell(mine, "auto_say_hello")).getComponent().getClassName());
        assertEquals("com.bridevia.dreamapp.module.face.RealVerifyAct", tap(mine, gridCell(mine, "face_auth")).getComponent().getClassName());
        Intent kefu = tap(mine, gridCell(mine, "send_kefu"));
        assertEquals("com.netease.nim.uikit.business.session.activity.P2PMessageActivity", kefu.getComponent().getClassName());
        // The support chat must be opened for account "10000".
        assertEquals("10000", kefu.getStringExtra("account"));
        Intent task = tap(mine, gridCell(mine, "task"));
        assertEquals(BrowserActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("https://app.example/user/task_center.php", task.getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals("https://app.example/pay/share.php", tap(mine, gridCell(mine, "invitation")).getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals("https://app.example/pay/income.php", tap(mine, gridCell(mine, "income")).getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals("https://app.example/setting/setprivacy.php", tap(mine, gridCell(mine, "privacy_set_up")).getStringExtra(BrowserActivity.EXTRA_URL));
    }

    static MineBaseView controlRow(MineFragment mine, String key) {
        for (int i = 0; i < mine.controlView.getChildCount(); i++) {
            MineBaseView row = (MineBaseView) mine.controlView.getChildAt(i);
            // Each row keeps the config entity it was built from, and its key is read from there.
            if (key.equals(row.entity.getKey())) {
                return row;
            }
        }
        throw new AssertionError("no control row " + key);
    }

    @Test
    public void controlRowsShowTheirTipsAndOpenTheirTargets() {
        MineFragment mine = openMine();
        // The row count is compared with group 1 of the server's menu groups.
        assertEquals(MineEndpoints.of(server).menuGroups.get(1).size(), mine.controlView.getChildCount());
        MineBaseView pay = controlRow(mine, "pay");
        assertEquals("充值中心", text(pay.titleText));
        assertEquals("120", text(pay.tipsText));
        assertEquals("开通VIP", text(controlRow(mine, "vip").tipsText));
        assertEquals(ChargeCoinActivity.class.getName(), tap(mine, pay).getComponent().getClassName());
        assertEquals(VipCenterActivity.class.getName(), tap(mine, controlRow(mine, "vip")).getComponent().getClassName());

        // the disturb row's own switch
        MineBaseView disturb = controlRow(mine, "disturb");
        assertFalse(disturb.disturbSwitch.isSelected());
        tap(mine, disturb);
        // The disturb row sets the same flag as the card's switch: acceptVideo becomes 2, the
        // switch is selected and the main screen goes offline.
        assertEquals(Integer.valueOf(2), SettingEndpoints.flags(user).get("acceptVideo"));
        assertTrue(disturb.disturbSwitch.isSelected());
        assertFalse(((MainActivity) mine.getActivity()).online);
    }

    @Test
    public void cardButtonsOpenTheirTargets() {
        MineFragment mine = openMine();
        Intent profile = tap(mine, mine.ivHead);
        assertEquals("com.bridevia.dreamapp.module.home.FriendDetailsActivity", profile.getComponent().getClassName());
        assertEquals(user.userId, profile.getStringExtra("friendid"));
        assertEquals("com.bridevia.dreamapp.ui.activity.UserEditInfoActivity", tap(mine, mine.head_rl_bottom).getComponent().getClassName());
        assertEquals("https://app.example/user/myguardian.php",
                tap(mine, mine.getView().findViewById(R.id.btn_guard_me)).getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals("https://app.example/user/followlist.php",
                tap(mine, mine.getView().findViewById(R.id.attention_ll)).getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals(VipCenterActivity.class.getName(), tap(mine, mine.getView().findViewById(R.id.ll_nobel)).getComponent().getClassName());
        assertEquals(BlogMineActivity.class.getName(), tap(mine, mine.getView().findViewById(R.id.blog_ll)).getComponent().getClassName());
        assertEquals("10000", tap(mine, mine.getView().findViewById(R.id.kefu_tp)).getStringExtra("account"));
        assertEquals(ChargeCoinActivity.class.getName(), tap(mine, mine.l_charge).getComponent().getClassName());
    }

    @Test
    public void callSwitchTogglesTheDisturbStateOnTheStandIn() {
        MineFragment mine = openMine();
        MainActivity main = (MainActivity) mine.getActivity();
        // Read after each tap below, so it is the map the server writes to.
        Map<String, Integer> flags = SettingEndpoints.flags(user);
        assertFalse(mine.call_switch.isSelected());

        tap(mine, mine.call_switch);
        // First tap: acceptVideo 1 → 2, selected, offline; second tap: 2 → 1, unselected, online.
        assertEquals(Integer.valueOf(2), flags.get("acceptVideo"));
        assertTrue(mine.call_switch.isSelected());
        assertFalse(main.online);

        tap(mine, mine.call_switch);
        assertEquals(Integer.valueOf(1), flags.get("acceptVideo"));
        assertFalse(mine.call_switch.isSelected());
        assertTrue(main.online);
    }

    @Test
    public void theSwitchShowsTheStateKeptOnTheStandIn() {
        // Set on the server before the tab opens, so the switch must show it on start.
        SettingEndpoints.flags(user).put("acceptVideo", 2);
        MineFragment mine = openMine();
        assertTrue(mine.call_switch.isSelected());
        assertFalse(((MainActivity) mine.getActivity()).online);
    }

    @Test
    public void aFailedSwitchKeepsTheState() {
        MineFragment mine = openMine();
        // Dropping the token makes the switch request fail, so the flag stays at 1 and the switch
        // stays off.
        server.tokens.remove(user.token);
        tap(mine, mine.call_switch);
        assertEquals(Integer.valueOf(1), SettingEndpoints.flags(user).get("acceptVideo"));
        assertFalse(mine.call_switch.isSelected());
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAutoGreetingGuideShowsOnce() {
        MineFragment mine = openMine();
        ViewGroup content = mine.getActivity().findViewById(android.R.id.content);
        View known = content.findViewById(R.id.btn_guide_known);
        assertNotNull(known);
        // The flag is already set while the guide is showing, before it is dismissed.
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, false));
        known.performClick();
        assertNull(content.findViewById(R.id.btn_guide_known));

        // A second main screen reads that flag and shows no guide.
        MineFragment again = openMine();
        assertNull(again.getActivity().findViewById(R.id.btn_guide_known));
    }

    @Test
    public void aWomansCardShowsHerEarningsWhichGrowWithGiftsAndCalls() throws Exception {
        user.data.put("gender", 2);
        user.data.put(MineEndpoints.EARNINGS, 12.5);
        // Logged in again so the app reloads the changed gender and earnings.
        LoginFlow.logIn(user);
        MineFragment mine = openMine();
        assertEquals("我的收益", text(mine.coin_title_tv));
        // 12.5 is shown with two decimals.
        assertEquals("12.50", text(mine.coin_num_tv));
        assertEquals("立即提现", text(mine.coin_tip));
        assertEquals("https://app.example/pay/income.php", tap(mine, mine.l_charge).getStringExtra(BrowserActivity.EXTRA_URL));

        // a man sends her two roses (20 coins) and pays a minute of a video call at her price (30)
        AppServer.User man = server.createUser(null, null, "大树");
        man.data.put(MineEndpoints.COINS, 100);
        asUser(man, ApiEndpoints.giftShopUrl, "touid", user.userId, "giftId", "1", "count", "2");
        asUser(man, ApiEndpoints.cdrUrl, "calledId", user.userId, "chatId", "call-1", "type", "2");
        // 100 − 50 = 50 coins spent, 20 on the gifts and 30 on the call.
        assertEquals(50, ((Number) man.data.get(MineEndpoints.COINS)).intValue());
        // Treats the tab as shown again, which makes it fetch the balance anew.
        mine.onHiddenChanged(false);
        idle();
        // 12.50 + 50 = 62.50: each coin the man spent on her adds one unit to her earnings here.
        assertEquals("62.50", text(mine.coin_num_tv));
    }

    @Test
    public void theBannerShowsWhenTheConfigHasOne() {
        Map<String, String> item = new java.util.LinkedHashMap<>();
        item.put("imageUrl", "http://" + server.domainName() + "/files/banner.png");
        item.put("linkUrl", "https://app.example/activity/spring.php");
        List<Map<String, String>> banner = MineEndpoints.of(server).menuGroups.get(2);
        // An entry in group 2 of the menu groups is what makes the banner show.
        banner.add(item);
        try {
            MineFragment mine = openMine();
            assertEquals(View.VISIBLE, mine.bannerView.getVisibility());
        } finally {
            // The server lives for the whole class, so the group is emptied again even if an
            // assert fails.
            banner.clear();
        }
    }

    @Test
    public void theBeautyRowIsClosedWhenTheConfigTurnsItOff() {
        JsonObject beauty = SystemEndpoints.of(server).config.getAsJsonObject("beautyConfig");
        beauty.addProperty("state", "-1");
        try {
            // The session reloads the changed config, and the idle applies it before the tab
            // opens.
            AppSession.getInstance().load();
            idle();
            MineFragment mine = openMine();
            // A null intent means the tap opened nothing; a toast is shown instead.
            assertNull(tap(mine, gridCell(mine, "setskin")));
            assertEquals("美颜功能暂未开启", ShadowToast.getTextOfLatestToast());
        } finally {
            // Put back even on failure, since later tests share this config.
            beauty.addProperty("state", "1");
        }
    }

    @Test
    public void aVerifiedUserIsNotSentToVerification() {
        user.data.put("realVerifyStatus", 1);
        LoginFlow.logIn(user);
        MineFragment mine = openMine();
        // A verified user gets a toast instead of the verification screen.
        assertNull(tap(mine, gridCell(mine, "face_auth")));
        assertEquals("你已认证过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVerificationBadgeExplainsItself() {
        com.dalretec.modellib.data.model.IconInfo real = new com.dalretec.modellib.data.model.IconInfo();
        real.url = "";
        real.type = "1";
        UserInfo2 info = UserManager.getCurrentUser();
        info.badges = Arrays.asList(real);
        // Saved before the tab opens so the card draws this badge.
        UserManager.saveUser(info);
        MineFragment mine = openMine();
        // The badge added above is the last child of the label row.
        View icon = mine.ll_label.getChildAt(mine.ll_label.getChildCount() - 1);
        icon.performClick();
        assertTrue(mine.popup.isShowing());
        assertEquals(mine.getString(R.string.face_real_content),
                text(mine.popup.getContentView().findViewById(com.jpushlib.R.id.content_tv)));
    }
}
