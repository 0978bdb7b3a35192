/*
 * Robolectric tests for the club room as a signed-in user sees it: join requests, a member's card
 * with gift, report and blacklist, the gift combo countdown, the entry banner, the host and close
 * buttons, the points ranking and picking someone to mention with '@'. One app server from
 * LoginFlow serves the whole class. Before each test, login state, the IM cloud and the user-info
 * cache are reset, and a new owner, member and club are created. enter() signs a user in, logs
 * into IM and opens the room with a JSON extra naming the room id; idling afterwards lets server
 * and IM replies land before the test asserts.
 */
package com.bridevia.dreamapp.module.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.dialog.gift.GiftShopDialog;
import com.bridevia.dreamapp.dialog.gift.GiftShopUserDialog;
import com.bridevia.dreamapp.module.live.dialog.LiveRankDialog;
import com.bridevia.dreamapp.module.login.LoginFlow;
import com.bridevia.dreamapp.nim.NimManager;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.session.NimCloud;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;

import appserver.AppServer;
import appserver.ClubAdminEndpoints;
import appserver.ClubEndpoints;
import appserver.DynamicEndpoints;
import appserver.ProfileEndpoints;

/** The club room as a member enters it: its owner, its members and what they do there. */
@RunWith(RobolectricTestRunner.class)
public class ClubAvActivityTest {

    /**
     * Started once for the class; users and clubs pile up in it across tests, which is why the
     * phone numbers below are built from the current user count.
     */
    static AppServer server;
    AppServer.User owner;
    AppServer.User member;
    ClubEndpoints.Club club;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        // Login state and the IM cloud are process-wide, so they are reset here too, so that later
        // test classes do not inherit them.
        LoginFlow.stop(server);
        LoginFlow.reset();
        NimCloud.reset();
    }

    @Before
    public void makeClub() {
        // Each test starts signed out, with no IM messages and no cached user info, so names and
        // messages come only from this test's data.
        LoginFlow.reset();
        NimCloud.reset();
        com.netease.nim.uikit.api.NimUIKit.userInfoProvider.users.clear();
        // The user count makes the phone numbers unique per test: with 4 users the owner gets
        // "13700004" and the member "13700014"; each test adds two users, so the next test builds
        // its numbers from 6.
        int n = server.users.size();
        owner = server.createUser("1370000" + n, "secret", "群主");
        member = server.createUser("1370001" + n, "secret", "小成员");
        club = ClubEndpoints.of(server).createClub(owner.userId, "夜聊");
        ClubEndpoints.of(server).addMember(club, member.userId);
    }

    /** Signed in as the user, in the room, opened with its room as the app's room link builds it. */
    ClubAvActivity enter(AppServer.User user) {
        // Sign-in must come before the IM login, and both before the room opens, since the room
        // reads the current user and the IM session while it starts.
        LoginFlow.signIn(user);
        NimManager.login();
        ClubAvActivity room = LoginFlow.open(ClubAvActivity.class, new Intent()
                .putExtra("data", "{\"roomId\":\"" + club.roomId + "\"}"));
        LoginFlow.idle();
        return room;
    }

    /**
     * Searches the view tree depth first and returns the first TextView whose text equals the
     * given string exactly, or null if none matches.
     */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** A tap on the avatar of the user's last line in the room. */
    PersonalInfoDialog openCardOf(ClubAvActivity room, AppServer.User user) {
        // Returns the first PersonalInfoDialog in the room's fragment manager after the tap, or
        // null if none was added.
        RecyclerView list = room.messageListView;
        // Rows get view holders only after measure and layout; the 5000-pixel height gives room
        // for the last row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // The last adapter position must hold a line from the given user, which the assert checks
        // before tapping that row's left avatar.
        int last = list.getAdapter().getItemCount() - 1;
        MsgViewHolderBase row = ((BaseMultiItemFetchLoadAdapter.Holder) list.findViewHolderForAdapterPosition(last)).msgHolder;
        assertEquals(user.userId, row.message.getFromAccount());
        LoginFlow.tap(row.avatarLeft);
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalInfoDialog) {
                return (PersonalInfoDialog) f;
            }
        }
        return null;
    }

    @Test
    public void theOwnerAcceptsAJoinRequestInTheApplyList() throws Exception {
        // The 1370002 prefix keeps the applicant's number apart from those made in makeClub.
        AppServer.User applicant = server.createUser("1370002" + server.users.size(), "secret", "想加入");
        ClubAdminEndpoints.of(server).apply(club.roomId, applicant.userId, "让我进群吧");
        ClubAvActivity room = enter(owner);
        // With a request pending, the apply entry is shown to the owner.
        assertEquals(View.VISIBLE, room.rl_apply.getVisibility());

        LoginFlow.tap(room.rl_apply);
        ClubApplyActivity applies = (ClubApplyActivity) LoginFlow.follow(room);
        RecyclerView list = applies.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("想加入", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        LoginFlow.tap(row.findViewById(R.id.tv_accept));

        // Accepting adds the applicant both to the club on the server and to the room's IM team.
        assertTrue(club.members.contains(applicant.userId));
        assertTrue(NimCloud.teams.get(club.roomId).contains(applicant.userId));
        // The row is laid out again so its holder is rebound with the accepted state.
        list.layout(0, 0, 1080, 1920);
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已同意", ((TextView) row.findViewById(R.id.tv_option_desc)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_accept).getVisibility());
    }

    @Test
    public void aMembersCardGivesAGiftReportsAndBlacklists() {
        ClubAvActivity room = enter(member);
        // The owner's team message gives the room a last row whose avatar opens the owner's card.
        NimCloud.sendAs(owner.userId, MessageBuilder.createTextMessage(club.roomId, SessionTypeEnum.Team, "大家好"));
        LoginFlow.idle();
        PersonalInfoDialog card = openCardOf(room, owner);
        View view = card.getView();
        assertEquals("群主", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());

        // gift: the gift shop for that member
        LoginFlow.tap(view.findViewById(R.id.tv_gift));
        // The shop is taken from the fragment manager; if more than one is present, the last one
        // found wins.
        GiftShopDialog shop = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftShopDialog) {
                shop = (GiftShopDialog) f;
            }
        }
        assertEquals(owner.userId, shop.receiver.userid);
        // another receiver is chosen among the club's members (not oneself)
        LoginFlow.tap(shop.receiverView);
        LoginFlow.idle();
        GiftShopUserDialog users = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftShopUserDialog) {
                users = (GiftShopUserDialog) f;
            }
        }
        // The receiver picker lists the club's members other than the signed-in member, which here
        // is only the owner.
        assertEquals(1, users.nickAdapter.getData().size());
        assertEquals(owner.userId, users.nickAdapter.getData().get(0).userid);
        // Both dialogs are closed and the looper run so the card can be opened again from the
        // message list.
        users.dismiss();
        shop.dismiss();
        LoginFlow.idle();

        // report, for a reason the server gave
        LoginFlow.tap(openCardOf(room, owner).getView().findViewById(R.id.tv_report));
        LoginFlow.tap(text(latest().getWindow().getDecorView(), "举报"));
        AlertDialog reasons = (AlertDialog) latest();
        // Reasons are sent one-based: the item at position 2 is sent as reason "3".
        reasons.getListView().performItemClick(null, 2, 2);
        LoginFlow.idle();
        // The newest report the server recorded is the one from this tap.
        java.util.Map<String, String> report = DynamicEndpoints.of(server).reports.get(DynamicEndpoints.of(server).reports.size() - 1);
        assertEquals(owner.userId, report.get("uid"));
        assertEquals("3", report.get("reason"));

        // blacklist, after a confirmation
        LoginFlow.tap(openCardOf(room, owner).getView().findViewById(R.id.tv_report));
        LoginFlow.tap(text(latest().getWindow().getDecorView(), "拉黑"));
        ((AlertDialog) latest()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginFlow.idle();
        assertTrue(ProfileEndpoints.of(server).blocks.get(member.userId).contains(owner.userId));

        // the card now offers to take it back, at once
        LoginFlow.tap(openCardOf(room, owner).getView().findViewById(R.id.tv_report));
        LoginFlow.tap(text(latest().getWindow().getDecorView(), "取消拉黑"));
        assertTrue(ProfileEndpoints.of(server).blocks.get(member.userId).isEmpty());
    }

    @Test
    public void aComboGiftLastsUntilTheCountdownEnds() {
        // the combo window is the app's one; a window left from another screen is gone with its looper
        util.GiftEventBus.getInstance().timer = null;
        ClubAvActivity room = enter(member);
        GiftChatMsg sent = new GiftChatMsg();
        // The dismissed gift is kept as pending; it is still there after 3 seconds and cleared
        // after 6, so the countdown ends somewhere in that span.
        room.giftShopListener.onGiftDismiss(sent);
        assertEquals(sent, room.pendingGiftMsg);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(sent, room.pendingGiftMsg);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(room.pendingGiftMsg);
    }

    @Test
    public void aMemberWithACharmLevelAndNoWealthLevelIsAnnounced() {
        LoginFlow.signIn(member);
        // The current user is edited after sign-in but before the IM login and opening, so the
        // room's entry banner uses a charm level of 6 and no wealth level.
        model.UserInfo2 me = data.UserManager.getCurrentUser();
        me.nickname = "小成员";
        me.gender = 1;
        me.charmLevel = new model.UserInfo2.Level();
        me.charmLevel.level = 6;
        NimManager.login();
        ClubAvActivity room = LoginFlow.open(ClubAvActivity.class, new Intent()
                .putExtra("data", "{\"roomId\":\"" + club.roomId + "\"}"));
        LoginFlow.idle();
        assertEquals("小成员 进入了房间", room.globalAnimView.bannerView.getText().toString());
    }

    @Test
    public void theHostOpensTheOwnersProfileAndCloseLeaves() {
        ClubAvActivity room = enter(member);
        LoginFlow.tap(room.findViewById(R.id.tv_host));
        Intent next = shadowOf(room).getNextStartedActivity();
        // The host button opens the owner's profile by class name, with the owner's id as
        // friendid.
        assertEquals("com.bridevia.dreamapp.module.home.FriendDetailsActivity", next.getComponent().getClassName());
        assertEquals(owner.userId, next.getStringExtra("friendid"));
        LoginFlow.tap(room.findViewById(R.id.iv_close));
        // The close button finishes the room at once, without any confirmation.
        assertTrue(room.isFinishing());
    }

    @Test
    public void theLevelOpensThePointsRanking() {
        // One message stored on the server gives the owner 1 point; ranking rows read name, two
        // spaces, then points, and the member has 0.
        club.messages.add(owner.userId + ": 大家好");
        ClubAvActivity room = enter(member);
        LoginFlow.tap(room.findViewById(R.id.rl_level));
        LiveRankDialog rank = (LiveRankDialog) room.getSupportFragmentManager().findFragmentByTag("LiveRankDialog");
        android.widget.ListView rows = rank.getView().findViewById(R.id.list);
        assertEquals("群主  1", rows.getAdapter().getItem(0).toString());
        assertEquals("小成员  0", rows.getAdapter().getItem(1).toString());
    }

    @Test
    public void atPicksAnotherMemberFromTheMemberList() {
        ClubAvActivity room = enter(owner);
        // Typing "@" starts the member picker for a result with request code 10.
        room.inputPanel.inputView.append("@");
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(10, pick.requestCode);
        // started for a result, as the system starts it
        org.robolectric.android.controller.ActivityController<ClubMemberActivity> started =
                Robolectric.buildActivity(ClubMemberActivity.class, pick.intent);
        // The calling activity is set before setup(), so the picker sees that it was started for a
        // result.
        shadowOf(started.get()).setCallingActivity(room.getComponentName());
        ClubMemberActivity members = started.setup().get();
        LoginFlow.idle();
        // The picker lists members other than the signed-in owner, here only the member.
        assertEquals(1, members.adapter.getData().size());
        members.recyclerView.measure(0, 0);
        members.recyclerView.layout(0, 0, 1080, 1920);
        LoginFlow.tap(members.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(members.isFinishing());
        // The picker's result intent is handed back to the room by hand, as the system would do.
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        LoginFlow.idle();
        // After the pick the input holds a single '@', the member's name and a trailing space.
        assertEquals("@小成员 ", room.inputPanel.inputView.getText().toString());
    }
}
