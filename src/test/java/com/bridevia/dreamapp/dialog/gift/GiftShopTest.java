/*
 * Drives gift sending through the real screens. A profile or a chat opens GiftShopDialog and a
 * gift is picked. SendGiftDialog sets the count through GiftShopNumDialog and GiftNumInputDialog.
 * The send is then checked in the server's coin balance and gift records, in both users' chats and
 * in the banner animations. Each test signs in a new user through UserManager and NimManager and
 * creates her as the receiver, while the server and its GiftEndpoints are shared by the whole
 * class. The helpers force RecyclerView layouts so view holders exist before they are tapped.
 */
package com.bridevia.dreamapp.dialog.gift;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.home.FriendDetailsActivity;
import com.bridevia.dreamapp.nim.NimManager;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.dialog.GiftShopNumDialog;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.quaroro.apppublicmodule.anim.gift.GiftComboAnimView;
import com.quaroro.apppublicmodule.anim.gift.GiftComboPathView;
import com.quaroro.apppublicmodule.anim.gift.GiftCommonAnimView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.NimCloud;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quaroro.apppublicmodule.module.mine.ChargeCoinActivity;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.chat.holder.GiftViewHolder;
import io.reactivex.plugins.RxJavaPlugins;
import app.route.Navigator;
import appserver.AppServer;
import appserver.GiftEndpoints;
import appserver.MineEndpoints;
import appserver.ProfileEndpoints;
import combo.GiftComboInfo;
import data.UserManager;
import model.UserInfo2;

@RunWith(RobolectricTestRunner.class)
public class GiftShopTest {

    static AppServer server;
    /**
     * Kept for the whole class because several tests read the send and order records it holds.
     */
    static GiftEndpoints gifts;
    AppServer.User me;
    AppServer.User her;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
        gifts = GiftEndpoints.of(server);
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        // Clears the signed-in user, the properties and the NIM state, so no later class starts
        // logged in.
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
        NimCloud.reset();
    }

    @Before
    public void login() {
        PropertiesUtil.instance = null;
        // NimCloud.reset drops the previous test's NIM state before this test logs in again.
        NimCloud.reset();
        // profiles are kept by account, and accounts repeat from one server to the next
        com.netease.nim.uikit.api.NimUIKit.userInfoProvider.users.clear();
        // The phone suffix is the server's current user count.
        me = server.createUser("1380000" + server.users.size(), "secret", "我");
        UserInfo2 info = new UserInfo2();
        info.userId = me.userId;
        info.token = me.token;
        info.nickname = "我";
        // The user is saved with its token before NimManager.login is called.
        UserManager.saveUser(info);
        NimManager.login();
        her = server.createUser("1380000" + server.users.size(), "secret", "小红");
    }

    static void idle() {
        // Five passes rather than one, so work that reaches the main looper between passes, such
        // as answers posted back from other threads, also runs before the assertions.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The profile of the user, opened as the app opens it, and its gift button tapped. */
    GiftShopDialog openShop(String userId) {
        // A bare Activity is the caller, so the intent Navigator starts can be taken from its
        // shadow and built into FriendDetailsActivity.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openUserProfile(main, userId);
        FriendDetailsActivity profile = Robolectric.buildActivity(FriendDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // The shop is a fragment of the profile activity, so it is found there after the gift
        // button is tapped.
        tap(profile.findViewById(R.id.btn_gift));
        return top(profile, GiftShopDialog.class);
    }

    static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // Searches from the last fragment backward, so the most recently added instance of the
        // type wins; if there is none, the test fails.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void pickGift(GiftShopDialog shop, int position) {
        RecyclerView list = shop.getView().findViewById(R.id.rv_gift);
        // Measuring and laying out at 1080x2000 creates the holder for the position; without it
        // the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The gift picked, its count set to 3 through the count list's last row (free input). */
    static SendGiftDialog pickThree(GiftShopDialog shop, int position) {
        pickGift(shop, position);
        SendGiftDialog send = top(shop.getActivity(), SendGiftDialog.class);
        tap(send.numLayout);
        GiftShopNumDialog nums = top(shop.getActivity(), GiftShopNumDialog.class);
        LinearLayout rows = nums.getView().findViewById(R.id.ll_nums);
        // The count list's last row opens the free-input dialog, where the count is typed and
        // confirmed.
        tap(rows.getChildAt(rows.getChildCount() - 1));
        GiftNumInputDialog input = top(shop.getActivity(), GiftNumInputDialog.class);
        ((EditText) input.getView().findViewById(R.id.et_num)).setText("3");
        tap(input.getView().findViewById(R.id.btn_ok));
        return send;
    }

    /** The chat with the account, opened as the app opens it. */
    static P2PMessageActivity openChat(String account) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from the intent that SessionHelper starts, the same way openShop builds the
        // profile.
        SessionHelper.startP2PSession(from, account);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return chat;
    }

    /** The chat's last row is the gift card, to her, with the gift and its count. */
    static void assertGiftRow(P2PMessageActivity chat, String giftAndCount) {
        chat.messageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        chat.messageList.layout(0, 0, 1080, 2000);
        // The adapter's holder wraps the message holder, and the last adapter position holds the
        // newest message.
        GiftViewHolder row = (GiftViewHolder) ((BaseMultiItemFetchLoadAdapter.Holder) chat.messageList
                .findViewHolderForAdapterPosition(chat.adapter.getItemCount() - 1)).msgHolder;
        assertEquals("送给 小红", row.titleView.getText().toString());
        assertEquals(giftAndCount, row.giftSumView.getText().toString());
    }

    @Test
    public void threeRosesFromTheProfileAreChargedAndArriveInHerChat() {
        me.data.put(MineEndpoints.COINS, 100);
        GiftShopDialog shop = openShop(her.userId);
        assertEquals("送给 小红", shop.receiverView.getText().toString());
        // The shop names the receiver and shows the server's balance as soon as it opens.
        assertEquals("余额：100金币", shop.balanceView.getText().toString());

        // Three at 10 coins each costs 30, which leaves 70 of the 100.
        SendGiftDialog send = pickThree(shop, 0); // 玫瑰, 10 coins, "multi"
        assertEquals("送3个", send.sendButton.getText().toString());
        tap(send.sendGiftButton);

        assertEquals(70, ((Number) me.data.get(MineEndpoints.COINS)).intValue());
        assertEquals("余额：70金币", shop.balanceView.getText().toString());
        // The server keeps gift records by receiver, and the first record for her is this send.
        Map<String, Object> record = ProfileEndpoints.of(server).gifts.get(her.userId).get(0);
        assertEquals("玫瑰", record.get("name"));
        assertEquals(3, record.get("count"));
        // my chat with her shows it; her device logs in and finds it in her chat with me
        assertGiftRow(openChat(her.userId), "玫瑰 X 3");
        // NIM now runs as her, and her messages are kept by sender, so the first one from me is
        // the gift.
        NIMClient.getService(AuthService.class).login(new LoginInfo(her.userId, her.token));
        IMMessageImpl arrived = (IMMessageImpl) NIMClient.getService(MsgService.class).messages.get(me.userId).get(0);
        assertEquals(me.userId, arrived.fromAccount);
        assertGiftRow(openChat(me.userId), "玫瑰 X 3");

        // the profile plays the combo banner, counting up to 3, and clears its lane when done
        GlobalAnimView anim = shop.getActivity().findViewById(R.id.vGlobAnim);
        GiftComboPathView lane = anim.comboLayout.pathViews.get(0);
        GiftComboAnimView banner = (GiftComboAnimView) lane.getChildAt(0);
        assertEquals("我", banner.tvNick.getText().toString());
        // Two seconds in, the number has reached its target of 3 and stopped changing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, banner.tvNum.targetNumber);
        assertFalse(banner.tvNum.numberChanging);
        // Ten more seconds later, the lane holds no banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, lane.getChildCount());
    }

    @Test
    public void closingTheShopBeforeItsBalanceIsAnsweredDoesNotCrash() {
        me.data.put(MineEndpoints.COINS, 100);
        GiftShopDialog shop = openShop(her.userId);
        SendGiftDialog send = pickThree(shop, 0);
        List<Throwable> crashes = new ArrayList<>();
        // RxJava hands errors that reach no subscriber to this handler instead of throwing, so any
        // crash after the shop is gone is collected here.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The click is made without idling, so the answer is still pending when the shop is
        // removed.
        send.sendGiftButton.performClick();
        shop.getFragmentManager().beginTransaction().remove(shop).commitNow();
        idle();
        // Reset so the collecting handler does not carry over into later tests.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(Collections.emptyList(), crashes);
        // The server still charged the 30 coins, even though the shop never saw the answer.
        assertEquals(70, ((Number) me.data.get(MineEndpoints.COINS)).intValue());
    }

    @Test
    public void aGiftFromTheChatShowsInItAtOnce() {
        me.data.put(MineEndpoints.COINS, 200);
        P2PMessageActivity chat = openChat(her.userId);
        tap(chat.findViewById(R.id.btn_gift));
        GiftShopDialog shop = top(chat, GiftShopDialog.class);
        assertEquals("送给 小红", shop.receiverView.getText().toString());

        tap(pickThree(shop, 1).sendGiftButton); // 棒棒糖, 50 coins

        // Without reopening the chat, the gift is its only row right after sending.
        assertEquals(1, chat.adapter.getItemCount());
        assertGiftRow(chat, "棒棒糖 X 3");
    }

    @Test
    public void theReceiverIsChosenAmongTheFriends() {
        AppServer.User him = server.createUser("1380000" + server.users.size(), "secret", "小明");
        // Making me follow him puts him in the friend list that the receiver picker offers.
        ProfileEndpoints.of(server).follows.computeIfAbsent(me.userId, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(him.userId);
        GiftShopDialog shop = openShop(her.userId);
        tap(shop.receiverView);
        GiftShopUserDialog users = top(shop.getActivity(), GiftShopUserDialog.class);
        // The current receiver heads the user list, while the friend list holds only him.
        assertEquals("小红", users.userList.get(0).nickname);
        assertEquals(1, users.nickAdapter.getData().size());
        RecyclerView friends = users.rv_nick;
        friends.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        friends.layout(0, 0, 1080, 2000);
        // Tapping the friend makes him the receiver the shop shows.
        tap(friends.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("送给 小明", shop.receiverView.getText().toString());
    }

    @Test
    public void commonBannersAreQueuedAndShownOneAtATime() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        GiftCommonAnimView view = new GiftCommonAnimView(screen);
        screen.setContentView(view);
        GiftComboInfo rose = new GiftComboInfo();
        rose.nickname = "我";
        rose.targetName = "小红";
        rose.giftName = "玫瑰";
        GiftComboInfo car = new GiftComboInfo();
        car.nickname = "我";
        car.targetName = "小红";
        car.giftName = "跑车";
        view.addGift(rose);
        view.addGift(car);
        // The first gift is shown at once, and the second waits in pendingGifts.
        assertEquals(rose, view.currentGift);
        assertEquals(1, view.pendingGifts.size());
        // After 3.1 s the first banner is done and the queued gift takes its place; after another
        // 3.1 s with nothing queued, the view is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(car, view.currentGift);
        assertTrue(view.pendingGifts.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void notEnoughCoinsLeadsToTopUpWhichStaysUnpaid() {
        // 20 coins cannot pay for the 50-coin gift at position 1.
        me.data.put(MineEndpoints.COINS, 20);
        GiftShopDialog shop = openShop(her.userId);
        pickGift(shop, 1); // 棒棒糖, 50 coins
        SendGiftDialog send = top(shop.getActivity(), SendGiftDialog.class);
        tap(send.sendGiftButton);

        assertEquals(20, ((Number) me.data.get(MineEndpoints.COINS)).intValue());
        // No send to her was recorded: either there were no sends at all, or the last one went to
        // someone else.
        assertTrue(gifts.sends.isEmpty() || !her.userId.equals(gifts.sends.get(gifts.sends.size() - 1).get("to")));
        // Instead of sending, the shop starts ChargeCoinActivity, which shows the unchanged
        // balance of 20.
        Intent next = shadowOf(shop.getActivity()).getNextStartedActivity();
        assertEquals(ChargeCoinActivity.class.getName(), next.getComponent().getClassName());
        ChargeCoinActivity charge = Robolectric.buildActivity(ChargeCoinActivity.class, next).setup().get();
        idle();
        assertEquals("20", ((TextView) charge.findViewById(R.id.tv_balance)).getText().toString());
        RecyclerView goods = charge.findViewById(R.id.rv_goods);
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 1080, 2000);
        tap(goods.findViewHolderForAdapterPosition(0).itemView);
        // Picking the first top-up item creates an order that stays at status 0, shows the unpaid
        // message and adds no coins.
        assertEquals(charge.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = gifts.orders.values().iterator().next();
        assertEquals(0, order.get("status"));
        assertEquals(20, ((Number) me.data.get(MineEndpoints.COINS)).intValue());
    }

    @Test
    public void anEmptyOrZeroCountIsRefused() {
        me.data.put(MineEndpoints.COINS, 100);
        GiftShopDialog shop = openShop(her.userId);
        pickGift(shop, 0);
        SendGiftDialog send = top(shop.getActivity(), SendGiftDialog.class);
        // Result code 2 with data -1 goes straight to SendGiftDialog, and it opens the free-input
        // dialog that the next line requires.
        send.onDialogResult(2, new Intent().putExtra("data", -1));
        idle();
        GiftNumInputDialog input = top(shop.getActivity(), GiftNumInputDialog.class);
        ((EditText) input.getView().findViewById(R.id.et_num)).setText("0");
        tap(input.getView().findViewById(R.id.btn_ok));
        // A count of 0 is refused with a toast, and the count stays at 1.
        assertEquals("请输入礼物数量", ShadowToast.getTextOfLatestToast());
        assertEquals(1, send.giftCount);
    }

    @Test
    public void aGiftThatIsNotMultiTakesNoCount() {
        me.data.put(MineEndpoints.COINS, 100);
        GiftShopDialog shop = openShop(her.userId);
        pickGift(shop, 2); // 跑车, "single"
        SendGiftDialog send = top(shop.getActivity(), SendGiftDialog.class);
        tap(send.numLayout);
        // For a gift whose kind is not multi, tapping the count only shows this toast.
        assertEquals("当前礼物暂不支持设置数量", ShadowToast.getTextOfLatestToast());
    }
}
