/*
 * Robolectric tests for the public club room: what it shows on entry, how members arrive there
 * through invites and links, and how outsiders are refused. They also cover text sending to the
 * server and over IM to another member, block and mute handling, mentions, voice-link requests,
 * notices and the confirmation before leaving. One LoginFlow server serves the class; before each
 * test the login state, IM cloud and user-info cache are reset and a new owner, member and club
 * are made. enter() opens the room the way a member reaches it from the home tab. memberOnline()
 * registers the member's inbox with the IM cloud, and that registration is cleared after each
 * test.
 */
package com.bridevia.dreamapp.module.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.dialog.ErrorCode207Dialog;
import com.bridevia.dreamapp.module.club.ClubAddNoticeDialog;
import com.bridevia.dreamapp.module.club.ClubLinkApplyDialog;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.module.dynamic.PostsTestSupport;
import com.bridevia.dreamapp.module.login.LoginFlow;
import com.bridevia.dreamapp.nim.NimManager;
import com.dalretec.modellib.data.model.msg.ClubInviteData;
import com.dalretec.modellib.net.ApiEndpoints;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.NimCloud;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.holder.ClubInviteViewHolder;
import appserver.AppServer;
import appserver.ClubAdminEndpoints;
import appserver.ClubEndpoints;
import appserver.ProfileEndpoints;
import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class ClubAvPublicActivityTest {

    static AppServer server;
    AppServer.User owner;
    AppServer.User member;
    ClubEndpoints.Club club;
    /** What the other member's device gets through IM. */
    final List<IMMessage> memberInbox = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
        LoginFlow.reset();
        NimCloud.reset();
    }

    @Before
    public void makeClub() {
        LoginFlow.reset();
        NimCloud.reset();
        com.netease.nim.uikit.api.NimUIKit.userInfoProvider.users.clear();
        // Both numbers use the same prefix but read the user count at call time, so with 6 users
        // they become "13700006" and then "13700007".
        owner = server.createUser("1370000" + server.users.size(), "secret", "房主");
        member = server.createUser("1370000" + server.users.size(), "secret", "小美");
        club = ClubEndpoints.of(server).createClub(owner.userId, "快乐俱乐部");
        ClubEndpoints.of(server).addMember(club, member.userId);
    }

    @After
    public void leave() {
        // Clears registered IM clients so an inbox from this test gets nothing sent in later
        // tests.
        NimCloud.clients.clear();
    }

    /** As a member does: the config names his club, and the home tab's live entry opens its room. */
    ClubAvPublicActivity enter(AppServer.User user) {
        // Signs in, logs into IM, loads the session config and idles before building the main
        // activity, so the home tab can find the user's club when it is shown.
        LoginFlow.signIn(user);
        NimManager.login();
        AppSession.getInstance().load();
        LoginFlow.idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is switched away and back before the entry is looked up; the entry must be
        // visible before it is tapped.
        main.selectTab(1);
        main.selectTab(0);
        View entry = main.tabs.get(0).getView().findViewById(R.id.action_drag_iv);
        assertEquals(View.VISIBLE, entry.getVisibility());
        LoginFlow.tap(entry);
        // The room is opened from the intent the entry tap started.
        return LoginFlow.open(ClubAvPublicActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The other member online in this process: what reaches him through IM. */
    void memberOnline() {
        // The member's inbox is registered under his user id, so IM traffic for him lands in
        // memberInbox.
        NimCloud.clients.put(member.userId, memberInbox::add);
    }

    /**
     * Collects the content of each message the room's list panel holds.
     */
    static List<String> texts(ClubAvPublicActivity room) {
        List<String> texts = new ArrayList<>();
        for (IMMessage message : room.messageListPanel.items) {
            texts.add(message.getContent());
        }
        return texts;
    }

    void send(ClubAvPublicActivity room, String text) {
        room.inputPanel.inputView.setText(text);
        LoginFlow.tap(room.findViewById(R.id.btn_club_send));
    }

    @Test
    public void enteringShowsHeaderMembersAndTheTeamsMessages() {
        // the member wrote in the club's IM team while the owner was away
        CommonTextMsg<Object> line = new CommonTextMsg<>();
        line.msg = "大家好";
        // A custom team message is sent before the owner enters, so it must come from the team's
        // history when the room opens.
        NimCloud.sendAs(member.userId, MessageBuilder.createCustomMessage(club.roomId, SessionTypeEnum.Team, "大家好", line, null));
        AppServer.User outsider = server.createUser("1370000" + server.users.size(), "secret", "路人");
        // A pending application from an outsider is what makes the manager tips visible to the
        // owner.
        ClubAdminEndpoints.of(server).apply(club.roomId, outsider.userId, "让我进去");

        ClubAvPublicActivity room = enter(owner);

        assertTrue(room.isTeamMember);
        assertTrue(room.isRoomOwner);
        assertEquals(owner.userId, room.hostInfo.userId);
        // No message is on the server yet, so the owner's points are 0.
        assertEquals("积分: 0", room.tv_level.getText().toString());
        assertEquals(View.VISIBLE, room.tv_add_notice.getVisibility());
        assertEquals(View.VISIBLE, room.tv_manager_tips.getVisibility());
        assertEquals("在快乐俱乐部说点什么吧", room.inputPanel.inputView.getHint().toString());
        assertTrue(texts(room).contains("大家好"));
    }

    @Test
    public void aClubInviteInTheChatOpensTheRoom() throws Exception {
        LoginFlow.signIn(member);
        NimManager.login();
        ClubInviteData card = new ClubInviteData();
        card.title = "邀请你加入俱乐部";
        card.subTitle = club.name;
        // The card's target is the club link; tapping the card's body follows it into the room.
        card.target = "dream://club?roomid=" + club.roomId;
        CommonTextMsg<ClubInviteData> invite = new CommonTextMsg<>();
        invite.text_ext = NimManager.TEXT_CLUB_INVITE;
        invite.datas = card;
        NimCloud.sendAs(owner.userId, MessageBuilder.createCustomMessage(member.userId, SessionTypeEnum.P2P, null, invite, null));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat is opened from a bare activity, and follow() builds the chat screen it started.
        com.netease.nim.demo.session.SessionHelper.startP2PSession(from, owner.userId);
        P2PMessageActivity chat = (P2PMessageActivity) LoginFlow.follow(from);
        chat.messageList.measure(0, 0);
        chat.messageList.layout(0, 0, 1080, 1920);
        View row = chat.messageList.findViewHolderForAdapterPosition(0).itemView;

        LoginFlow.tap(row.findViewById(R.id.rl_body));

        ClubAvPublicActivity room = (ClubAvPublicActivity) LoginFlow.follow(chat);
        assertEquals(club.roomId, room.getRoomId());
        assertTrue(room.isTeamMember);
    }

    @Test
    public void anInviteTheServerSendsReachesTheOpenChat() throws Exception {
        AppServer.User outsider = server.createUser("1370000" + server.users.size(), "secret", "路人");
        LoginFlow.signIn(outsider);
        NimManager.login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.netease.nim.demo.session.SessionHelper.startP2PSession(from, owner.userId);
        P2PMessageActivity chat = (P2PMessageActivity) LoginFlow.follow(from);

        // the owner invites him from his own device
        String answer = PostsTestSupport.asUser(owner, ApiEndpoints.clubInviteUrl, "roomid", club.roomId, "userid_to", outsider.userId);
        LoginFlow.idle();

        // The server's answer is used as the failure message, so a non-zero code shows the full
        // reply.
        assertTrue(answer, answer.startsWith("{\"code\":0,"));
        chat.messageList.measure(0, 0);
        chat.messageList.layout(0, 0, 1080, 1920);
        ClubInviteViewHolder card = (ClubInviteViewHolder) ((BaseMultiItemFetchLoadAdapter.Holder)
                chat.messageList.findViewHolderForAdapterPosition(0)).msgHolder;
        assertEquals("快乐俱乐部", card.subTitle.getText().toString());
    }

    @Test
    public void anOutsiderIsRefusedWithTheDialog() {
        AppServer.User outsider = server.createUser("1370000" + server.users.size(), "secret", "路人");
        // he has no club of his own: a club link (an invite card's) takes him there
        LoginFlow.signIn(outsider);
        NimManager.login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        action.ActionRouter.route(from, "dream://club?roomid=" + club.roomId);
        // The room is built from the intent the club link started.
        ClubAvPublicActivity room = LoginFlow.open(ClubAvPublicActivity.class, shadowOf(from).getNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // An outsider gets the failure dialog, and any text he tries to send is refused with a
        // toast and never reaches the server.
        assertNotNull(findText(dialog.getWindow().getDecorView(), "进入俱乐部失败，请返回重试"));
        send(room, "我能说话吗");
        assertEquals("你已经不在俱乐部中，不能发送消息", ShadowToast.getTextOfLatestToast());
        assertTrue(club.messages.isEmpty());
        // button1 is the dialog's positive button, and pressing it finishes the room.
        LoginFlow.tap(dialog.findViewById(android.R.id.button1));
        assertTrue(room.isFinishing());
    }

    @Test
    public void aSentTextGoesToTheServerThenToTheOtherMember() {
        memberOnline();
        ClubAvPublicActivity room = enter(owner);

        send(room, "今晚八点开黑");

        // The server stores each line as the sender id, a colon and a space, then the text; the
        // same text reaches the member once over IM, in the club's team session.
        assertEquals(owner.userId + ": 今晚八点开黑", club.messages.get(0));
        assertEquals(1, memberInbox.size());
        assertEquals("今晚八点开黑", memberInbox.get(0).getContent());
        assertEquals(club.roomId, memberInbox.get(0).getSessionId());
        assertTrue(texts(room).contains("今晚八点开黑"));
        // One stored message raises the owner's points from 0 to 1.
        assertEquals("积分: 1", room.tv_level.getText().toString());
    }

    @Test
    public void blackListedAndMutedSendersGetTheNotice() {
        memberOnline();
        // The owner has blocked the member, and the member is the one sending; the inbox
        // registered just above is cleared again.
        ProfileEndpoints.of(server).blocks.computeIfAbsent(owner.userId, k -> new java.util.HashSet<>()).add(member.userId);
        NimCloud.clients.clear();
        ClubAvPublicActivity room = enter(member);

        send(room, "在吗");

        // shown as sent, with the tip, but it went nowhere
        List<IMMessage> stored = NIMClient.getService(MsgService.class).messages.get(club.roomId);
        assertEquals("消息已发出，但被对方拒收了", stored.get(stored.size() - 1).getContent());
        assertTrue(club.messages.isEmpty());

        ProfileEndpoints.of(server).blocks.clear();
        // Once blocks are cleared, muting on its own is enough to refuse the send with a toast.
        club.muted.add(member.userId);
        send(room, "在吗");
        assertEquals("你已被禁言，暂时不能发言", ShadowToast.getTextOfLatestToast());
        assertTrue(club.messages.isEmpty());
    }

    @Test
    public void aMemberPickedInTheMemberListIsAted() {
        memberOnline();
        ClubAvPublicActivity room = enter(owner);

        // The mention button starts the member picker for a result.
        LoginFlow.tap(room.findViewById(R.id.tv_club_ait));
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        // started for a result, as the system starts it (else it is the owner's club management)
        org.robolectric.android.controller.ActivityController<ClubMemberActivity> started =
                org.robolectric.Robolectric.buildActivity(ClubMemberActivity.class, pick);
        shadowOf(started.get()).setCallingActivity(room.getComponentName());
        ClubMemberActivity members = started.setup().get();
        LoginFlow.idle();
        RecyclerView list = members.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker's own result code and intent are passed back to the room.
        shadowOf(room).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        LoginFlow.idle();

        assertEquals("@小美 ", room.inputPanel.inputView.getText().toString());
        room.inputPanel.inputView.append("来唱歌");
        LoginFlow.tap(room.findViewById(R.id.btn_club_send));
        // The server gets the text with " @" and the picked user id appended, while IM delivers
        // the text as typed, without that suffix.
        assertEquals(owner.userId + ": @小美 来唱歌 @" + member.userId, club.messages.get(0));
        assertEquals("@小美 来唱歌", memberInbox.get(0).getContent());
    }

    @Test
    public void theOwnerAgreesToAVoiceLinkRequest() {
        // A pending audio request for seat 2; state "0" is pending and becomes "1" once the owner
        // agrees.
        Map<String, String> apply = new LinkedHashMap<>();
        apply.put("applyId", "1");
        apply.put("userId", member.userId);
        apply.put("nickname", member.nickname);
        apply.put("type", "audio");
        apply.put("seatNumber", "2");
        apply.put("state", "0");
        club.linkApplies.add(apply);

        ClubAvPublicActivity room = enter(owner);

        // The request list dialog is already shown when the owner enters with a request pending.
        ClubLinkApplyDialog dialog = (ClubLinkApplyDialog) dialogOf(room, ClubLinkApplyDialog.class);
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView agree = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_del);
        assertEquals("同意", agree.getText().toString());
        LoginFlow.tap(agree);

        assertEquals("1", apply.get("state"));
        assertEquals("已同意连麦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWhoseLinkIsBrokenIsToldByTheDialog() {
        // she holds seat 2's link; the owner gives the seat to another member
        AppServer.User other = server.createUser("1370000" + server.users.size(), "secret", "小王");
        ClubEndpoints.of(server).addMember(club, other.userId);
        List<Map<String, String>> links = new ArrayList<>();
        // The member gets applyId 1 with state "1", holding seat 2; the other user gets applyId 2
        // with state "0" for the same seat.
        for (AppServer.User user : new AppServer.User[]{member, other}) {
            Map<String, String> apply = new LinkedHashMap<>();
            apply.put("applyId", String.valueOf(links.size() + 1));
            apply.put("userId", user.userId);
            apply.put("nickname", user.nickname);
            apply.put("seatNumber", "2");
            apply.put("state", links.isEmpty() ? "1" : "0");
            links.add(apply);
        }
        club.linkApplies.addAll(links);
        ClubAvPublicActivity room = enter(member);
        // Granting the second request moves the member's link to state "3", and her room then
        // shows the dialog naming both users and the seat.
        ClubEndpoints.of(server).deal(club, links.get(1), true);
        LoginFlow.idle();

        assertEquals("3", links.get(0).get("state"));
        ErrorCode207Dialog dialog = (ErrorCode207Dialog) dialogOf(room, ErrorCode207Dialog.class);
        assertEquals("小美的连麦已断开，2号麦位由小王接替", dialog.tv_content.getText().toString());
        TextView button = (TextView) dialog.ll_option.getChildAt(0);
        assertEquals("我知道了", button.getText().toString());
        LoginFlow.tap(button);
        // The dialog records its dismissal in a flag, which the test reads after the button tap.
        assertTrue(dialog.dismissed);
    }

    @Test
    public void theOwnersNoticeIsSeenByMembers() {
        ClubAvPublicActivity room = enter(owner);
        // The owner submits a notice through the dialog and leaves; the member then cannot add one
        // but sees the owner's text when tapping the notice.
        LoginFlow.tap(room.tv_add_notice);
        ClubAddNoticeDialog dialog = (ClubAddNoticeDialog) dialogOf(room, ClubAddNoticeDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("周五晚上唱歌");
        LoginFlow.tap(dialog.getView().findViewById(R.id.tv_submit));
        room.finish();

        ClubAvPublicActivity memberRoom = enter(member);
        assertEquals(View.GONE, memberRoom.tv_add_notice.getVisibility());
        LoginFlow.tap(memberRoom.tv_notice);
        assertEquals("周五晚上唱歌", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAsksToConfirm() {
        ClubAvPublicActivity room = enter(member);
        LoginFlow.tap(room.findViewById(R.id.iv_close));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "确定退出欢乐轰趴馆？"));
        // Tapping close only shows the confirmation; the room finishes only after the positive
        // button is pressed.
        assertTrue(!room.isFinishing());
        LoginFlow.tap(dialog.findViewById(android.R.id.button1));
        assertTrue(room.isFinishing());
    }

    /**
     * Returns the first fragment of the given type in the room's fragment manager, or fails with
     * an AssertionError naming that type.
     */
    static Fragment dialogOf(ClubAvPublicActivity room, Class<?> type) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Searches the view tree depth first and returns the first TextView whose text equals the
     * string exactly, or null if none matches.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
