/*
 * Robolectric tests drive the one-to-one chat screen: each test opens P2PMessageActivity as the
 * app opens it, then sends messages itself or lets them arrive from the other account through
 * NimCloud.sendAs. It then checks what the message list binds, what the IM keeps in its history,
 * which activity was started and which toast was shown. One AppServer is shared by the whole
 * class; MsgEndpoints on that server hands out the blind boxes. Before each test, two new users
 * are created, the first one is signed in to the app and the IM, and the chat is built from the
 * intent that SessionHelper starts. Rows are read through row(), which forces a layout so that
 * holders exist. Static state is reset both around each test and after the class.
 */
package com.netease.nim.uikit.business.session.activity;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.bridevia.dreamapp.module.login.LoginFlow.idle;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.nim.NimManager;
import com.bridevia.dreamapp.ui.activity.RandomBoxPrizeActivity;
import com.bridevia.dreamapp.web.BrowserActivity;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.msg.ClubInviteData;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;
import com.dalretec.modellib.data.model.msg.RandomBoxData;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.NimCloud;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chat.holder.ClubInviteViewHolder;
import app.chat.holder.DiceViewHolder;
import app.chat.holder.GiftViewHolder;
import app.chat.holder.RandomBoxViewHolder;
import app.chat.holder.TextMsgViewHolder;
import appserver.AppServer;
import appserver.MsgEndpoints;
import data.UserManager;

@RunWith(RobolectricTestRunner.class)
public class P2PMessageActivityTest {

    /**
     * Started once in startServer and stopped in stopServer, so the users created by every test of
     * the class accumulate on it.
     */
    static AppServer server;
    static MsgEndpoints boxes;
    AppServer.User me;
    AppServer.User her;
    P2PMessageActivity chat;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
        boxes = MsgEndpoints.of(server);
    }

    /**
     * Clears the process-wide state the tests touched: the current user, the remembered click time
     * and the IM cloud, so later test classes start without them.
     */
    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        UserManager.currentUser = null;
        util.ClickUtils.lastClickTime = 0;
        NimCloud.reset();
    }

    /** Logged in (the IM with the app), in the chat with her, opened as the app opens it. */
    @Before
    public void openChat() {
        // Emptied before every test, so each test's first message lands at adapter position 0,
        // which is what row(0) assumes.
        NimCloud.reset();
        // profiles are kept by account, and accounts repeat from one server to the next
        com.netease.nim.uikit.api.NimUIKit.userInfoProvider.users.clear();
        PropertiesUtil.instance = null;
        // The phone number ends with the current user count, read anew for each call: with 4 users
        // already stored, me would get 13600004 and her 13600005, because the second call runs
        // after me was added.
        me = server.createUser("1360000" + server.users.size(), "secret", "我");
        her = server.createUser("1360000" + server.users.size(), "secret", "小美");
        // The app sign-in runs before the IM login, and both run before the chat is opened.
        LoginFlow.signIn(me);
        NimManager.login();
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.netease.nim.demo.session.SessionHelper.startP2PSession(from, her.userId);
        chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
    }

    void fromHer(String content, BaseCustomMsg attachment) {
        // The message is addressed to me.userId and sent as her, so it arrives in the open session
        // as a received message.
        NimCloud.sendAs(her.userId, MessageBuilder.createCustomMessage(me.userId, SessionTypeEnum.P2P, content, attachment, null));
        idle();
    }

    /**
     * RecyclerView creates view holders only during layout, hence the forced measure and layout.
     * The 5000-pixel height fits several rows at once. A position that was not laid out has no
     * holder and ends in a NullPointerException here.
     */
    MsgViewHolderBase row(int position) {
        chat.messageList.measure(0, 0);
        chat.messageList.layout(0, 0, 1080, 5000);
        return ((BaseMultiItemFetchLoadAdapter.Holder) chat.messageList.findViewHolderForAdapterPosition(position)).msgHolder;
    }

    /**
     * text_ext chooses which holder shows the row (dice, club invite, random box); datas is that
     * holder's payload.
     */
    static <T> CommonTextMsg<T> text(String kind, T datas) {
        CommonTextMsg<T> msg = new CommonTextMsg<>();
        msg.text_ext = kind;
        msg.datas = datas;
        return msg;
    }

    @Test
    public void sentTextShowsAsABubbleAndStaysInTheHistory() {
        chat.inputView.setText("你好");
        // The reset in openChat leaves the history empty, so the sent message is row 0. It is
        // stored under her account, the session id, with me as the sender.
        tap(chat.findViewById(R.id.btn_send));
        TextMsgViewHolder bubble = (TextMsgViewHolder) row(0);
        assertEquals("你好", bubble.bodyView.getText().toString());
        assertFalse(bubble.isReceivedMessage());
        assertEquals(View.VISIBLE, bubble.avatarRight.getVisibility());
        assertEquals("", chat.inputView.getText().toString());
        IMMessage stored = NIMClient.getService(MsgService.class).messages.get(her.userId).get(0);
        assertEquals("你好", stored.getContent());
        assertEquals(me.userId, stored.getFromAccount());
    }

    @Test
    public void theGiftButtonOpensTheGiftShopForHer() {
        // The gift shop is expected as the first fragment, with her as the receiver.
        tap(chat.findViewById(com.quyx.dream.R.id.btn_gift));
        com.bridevia.dreamapp.dialog.gift.GiftShopDialog shop = (com.bridevia.dreamapp.dialog.gift.GiftShopDialog)
                chat.getSupportFragmentManager().getFragments().get(0);
        assertEquals(her.userId, shop.receiver.userid);
    }

    @Test
    public void herReplyShowsOnTheLeft() {
        // A CommonTextMsg without text_ext, so it is shown as plain text by TextMsgViewHolder.
        CommonTextMsg<Object> reply = new CommonTextMsg<>();
        reply.msg = "在的";
        fromHer("在的", reply);
        TextMsgViewHolder bubble = (TextMsgViewHolder) row(0);
        assertTrue(bubble.isReceivedMessage());
        assertEquals("在的", bubble.bodyView.getText().toString());
        assertEquals(View.VISIBLE, bubble.avatarLeft.getVisibility());
        assertEquals(View.GONE, bubble.avatarRight.getVisibility());
    }

    @Test
    public void eachTextKeepsItsBubbleAfterScrolling() {
        // 31 rows cannot all fit into the 1920-pixel viewport, so holders must be recycled.
        // Scrolling to the top and then to position 30 rebinds them to other positions.
        for (int i = 1; i <= 31; i++) {
            CommonTextMsg<Object> line = new CommonTextMsg<>();
            line.msg = "第" + i + "条";
            fromHer(line.msg, line);
        }
        RecyclerView list = chat.messageList;
        list.scrollToPosition(0);
        layOut(list);
        list.scrollToPosition(30);
        layOut(list);

        assertTrue(list.getChildCount() < 31);
        // Each visible row must show the text of its own position: for example, position 29 must
        // read 第30条. A recycled holder that kept stale text would fail here.
        for (int i = 0; i < list.getChildCount(); i++) {
            BaseMultiItemFetchLoadAdapter.Holder row = (BaseMultiItemFetchLoadAdapter.Holder) list.getChildViewHolder(list.getChildAt(i));
            TextMsgViewHolder bubble = (TextMsgViewHolder) row.msgHolder;
            assertEquals("第" + (row.getAdapterPosition() + 1) + "条", bubble.bodyView.getText().toString());
        }
    }

    /**
     * Exact measure specs fix the viewport at 1080 by 1920, unlike row(), which measures with zero
     * specs.
     */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void giftDiceAndInviteShowWithTheirHolders() {
        // The gift row reads the name, the count, the sender's avatar and the receivers from the
        // GiftInfo. With 玫瑰 and a count of 3, the expected sum text is "玫瑰 X 3".
        GiftChatMsg gift = new GiftChatMsg();
        gift.info = new GiftInfo();
        gift.info.gift = new GiftInMsg();
        gift.info.gift.name = "玫瑰";
        gift.info.count = 3;
        gift.info.fromUser = new MsgUserInfo();
        gift.info.fromUser.avatar = "http://" + server.domainName() + "/files/her.png";
        gift.info.toUser = new MsgUserInfo();
        gift.info.toUser.nickname = "我";
        gift.info.toUsers = Collections.singletonList(gift.info.toUser);
        fromHer(null, gift);
        ComMsgExtData dice = new ComMsgExtData();
        dice.dicePoint = 4;
        // Dice point 4 must select the dice_4 drawable. This is checked through the resource id
        // the drawable was created from.
        fromHer(null, text(NimManager.TEXT_DICE, dice));
        ClubInviteData invite = new ClubInviteData();
        invite.title = "来玩吧";
        invite.subTitle = "快乐俱乐部";
        invite.target = "https://web.example/club/1";
        fromHer(null, text(NimManager.TEXT_CLUB_INVITE, invite));

        GiftViewHolder giftRow = (GiftViewHolder) row(0);
        assertEquals("玫瑰 X 3", giftRow.giftSumView.getText().toString());
        assertEquals("送给 我", giftRow.titleView.getText().toString());
        // the sender's avatar beside the gift
        assertEquals(View.VISIBLE, giftRow.rightUserView.getVisibility());
        DiceViewHolder diceRow = (DiceViewHolder) row(1);
        assertEquals(R.drawable.dice_4, shadowOf(diceRow.diceImage.getDrawable()).getCreatedFromResId());
        ClubInviteViewHolder inviteRow = (ClubInviteViewHolder) row(2);
        assertEquals("快乐俱乐部", inviteRow.subTitle.getText().toString());
        // The invite's target is a web address, so tapping the body must start BrowserActivity.
        tap(inviteRow.findViewById(R.id.rl_body));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRollingDiceStoresItsPointWhenItStops() {
        ComMsgExtData dice = new ComMsgExtData();
        dice.dicePoint = 6;
        IMMessage message = MessageBuilder.createCustomMessage(her.userId, SessionTypeEnum.P2P, null,
                text(NimManager.TEXT_DICE, dice), null);
        Map<String, Object> roll = new HashMap<>();
        roll.put("tag_dice", "tag_dice");
        message.setLocalExtension(roll);
        // The message is stored in MsgService first, so that the check at the end finds it in the
        // history. addMessage then shows it in the list.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        chat.addMessage(message);
        DiceViewHolder diceRow = (DiceViewHolder) row(0);
        // Two seconds on the main looper let the roll run out. After that, the face must show the
        // stored point 6, and the rolling tag must be gone from the stored message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.dice_6, shadowOf(diceRow.diceImage.getDrawable()).getCreatedFromResId());
        assertFalse(NIMClient.getService(MsgService.class).messages.get(her.userId).get(0)
                .getLocalExtension().containsKey("tag_dice"));
    }

    @Test
    public void aBlindBoxOpensOnceAndIsThenMarkedOpened() {
        // A level-2 box with two prizes is given to me. The test expects the rare-box text for
        // level 2, and the box image unselected, meaning unopened.
        MsgEndpoints.Box box = boxes.giveBox(me.userId, "2",
                MsgEndpoints.prize("金币", "http://" + server.domainName() + "/files/coin.png"),
                MsgEndpoints.prize("头像框", "http://" + server.domainName() + "/files/frame.png"));
        RandomBoxData data = new RandomBoxData();
        data.level = "2";
        data.boxId = box.boxId;
        fromHer(null, text(NimManager.TEXT_RANDOM_BOX, data));
        RandomBoxViewHolder boxRow = (RandomBoxViewHolder) row(0);
        assertEquals("恭喜你，获得一个稀有盲盒", boxRow.descView.getText().toString());
        assertFalse(boxRow.boxImage.isSelected());

        tap(boxRow.findViewById(R.id.rl_body));
        Intent next = shadowOf(chat).getNextStartedActivity();
        // The prize screen is built from the intent the tap started. It must list the prizes in
        // the order they were given, and the server must already have marked the box opened.
        RandomBoxPrizeActivity prize = Robolectric.buildActivity(RandomBoxPrizeActivity.class, next).setup().get();
        idle();
        assertEquals(View.VISIBLE, prize.llPrize.getVisibility());
        assertEquals("金币", prize.tvPrize1.getText().toString());
        assertEquals("头像框", prize.tvPrize2.getText().toString());
        assertTrue(box.opened);
        // Accepting closes the prize screen, and row 0 now shows the box as opened (image
        // selected).
        tap(prize.btnAccept);
        assertTrue(prize.isFinishing());
        assertTrue(((RandomBoxViewHolder) row(0)).boxImage.isSelected());

        // tapped again: the server says it was opened; no second prize screen
        tap(((RandomBoxViewHolder) row(0)).findViewById(R.id.rl_body));
        // No second activity is started for the opened box; the only sign of the server's answer
        // is the 盲盒已打开 toast.
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
        assertEquals("盲盒已打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoxRowReusedBeforeTheAnswerOpensTheTappedBox() {
        MsgEndpoints.Box tapped = boxes.giveBox(me.userId, "1", MsgEndpoints.prize("金币", "x"));
        MsgEndpoints.Box other = boxes.giveBox(me.userId, "3", MsgEndpoints.prize("头像框", "x"));
        for (MsgEndpoints.Box box : new MsgEndpoints.Box[]{tapped, other}) {
            RandomBoxData data = new RandomBoxData();
            data.level = box.level;
            data.boxId = box.boxId;
            fromHer(null, text(NimManager.TEXT_RANDOM_BOX, data));
        }
        // Row 0 holds the tapped box and row 1 holds the other. The assert below confirms that
        // order before the race is set up.
        RandomBoxViewHolder boxRow = (RandomBoxViewHolder) row(0);
        IMMessage otherMessage = row(1).message;
        assertEquals(tapped.boxId, ((RandomBoxData) ((CommonTextMsg) boxRow.message.getAttachment()).datas).boxId);

        // tapped, and the row shows the other box (scrolled) before the server's answer arrives
        util.ClickUtils.lastClickTime = 0;
        // performClick runs without idling, so the server's answer is still pending when convert
        // rebinds the row to the other box's message. Resetting lastClickTime first keeps the
        // click from being measured against earlier taps.
        boxRow.findViewById(R.id.rl_body).performClick();
        boxRow.convert(otherMessage);
        idle();

        // The started activity's message extra must be the box that was tapped, not the one the
        // row shows now.
        IMMessage opened = (IMMessage) shadowOf(chat).getNextStartedActivity().getSerializableExtra("message");
        assertEquals(tapped.boxId, ((RandomBoxData) ((CommonTextMsg) opened.getAttachment()).datas).boxId);
    }

    @Test
    public void anotherUsersBoxIsRefused() {
        // This box belongs to her, not me, so opening it must fail. The test expects no activity,
        // the 盲盒不存在 toast and a box still unopened.
        MsgEndpoints.Box box = boxes.giveBox(her.userId, "1", MsgEndpoints.prize("金币", "x"));
        RandomBoxData data = new RandomBoxData();
        data.level = "1";
        data.boxId = box.boxId;
        fromHer(null, text(NimManager.TEXT_RANDOM_BOX, data));
        tap(row(0).findViewById(R.id.rl_body));
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
        assertEquals("盲盒不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(box.opened);
    }
}
