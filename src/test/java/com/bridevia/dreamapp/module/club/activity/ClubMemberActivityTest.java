/*
 * Drives the club management screen under Robolectric against an in-process AppServer that
 * LoginFlow starts once per class. Before each test a fresh owner, member and followed friend are
 * created, a club is made with the member added, and the owner is signed in. manage() then routes
 * from a plain host activity to ClubMemberActivity. The tests tap the grid's trailing add and
 * remove cells and check the server's club invites, the club's members and the NimCloud records.
 */
package com.bridevia.dreamapp.module.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.club.fragment.InviteListFragment;
import com.bridevia.dreamapp.module.login.LoginFlow;
import com.netease.nimlib.session.NimCloud;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import app.route.Navigator;
import appserver.AppServer;
import appserver.ClubEndpoints;
import appserver.ProfileEndpoints;

/** The owner's club management, as the room's host button opens it: invite friends, remove members. */
@RunWith(RobolectricTestRunner.class)
public class ClubMemberActivityTest {

    static AppServer server;
    AppServer.User owner;
    AppServer.User member;
    AppServer.User friend;
    ClubEndpoints.Club club;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server first, then clears LoginFlow and NimCloud state so later classes start
        // without this class's session, teams or offline messages.
        LoginFlow.stop(server);
        LoginFlow.reset();
        NimCloud.reset();
    }

    @Before
    public void makeClub() {
        // Clears the previous test's session before the new users are created and the owner signs
        // in again.
        LoginFlow.reset();
        // The current user count keeps phone numbers unique across tests that share one server:
        // with 3 users already present, the owner becomes "13710003".
        int n = server.users.size();
        owner = server.createUser("1371000" + n, "secret", "群主");
        member = server.createUser("1371001" + n, "secret", "小成员");
        friend = server.createUser("1371002" + n, "secret", "好友");
        club = ClubEndpoints.of(server).createClub(owner.userId, "夜聊");
        ClubEndpoints.of(server).addMember(club, member.userId);
        // follows maps a follower to the set of ids it follows, and computeIfAbsent creates that
        // set on first use; here the owner follows the friend, and the invite test expects the
        // friend as the first row of the invite screen's first page.
        ProfileEndpoints.of(server).follows.computeIfAbsent(owner.userId, k -> ConcurrentHashMap.newKeySet()).add(friend.userId);
        LoginFlow.signIn(owner);
    }

    ClubMemberActivity manage() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // The result of LoginFlow.follow(room) is cast, so the route must land on
        // ClubMemberActivity or the cast throws.
        Navigator.toClubManage(room, club.roomId);
        return (ClubMemberActivity) LoginFlow.follow(room);
    }

    static View cell(RecyclerView list, int position) {
        // Measuring with 0 specs and laying out at 1080 by 1920 makes the RecyclerView bind its
        // visible rows; without a layout findViewHolderForAdapterPosition returns null and
        // .itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theAddCellInvitesAFriend() throws Exception {
        ClubMemberActivity members = manage();
        // the owner (labelled), the member, then add and remove
        assertEquals(4, members.manageAdapter.getData().size());
        assertEquals(View.VISIBLE, cell(members.recyclerView, 0).findViewById(R.id.iv_label).getVisibility());
        assertEquals(View.GONE, cell(members.recyclerView, 1).findViewById(R.id.iv_label).getVisibility());

        LoginFlow.tap(cell(members.recyclerView, 2));
        ClubInviteActivity invite = (ClubInviteActivity) LoginFlow.follow(members);
        InviteListFragment follows = (InviteListFragment) invite.fragment.pagerAdapter.getItem(0);
        LoginFlow.tap(cell(follows.recyclerView, 0).findViewById(R.id.tv_invite));
        // Invites are stored as "inviterId>inviteeId" strings, so one invite from the owner to the
        // friend gives a one-element list.
        assertEquals(Arrays.asList(owner.userId + ">" + friend.userId), club.invites);
        // the friend's chat holds the club card from the owner
        assertEquals(owner.userId, NimCloud.offline.get(friend.userId).get(0).getFromAccount());
    }

    @Test
    public void theRemoveCellRemovesCheckedMembers() throws Exception {
        ClubMemberActivity members = manage();
        // Position 3 is the remove cell, which follows the add cell at position 2.
        LoginFlow.tap(cell(members.recyclerView, 3));
        ClubRemoveActivity remove = (ClubRemoveActivity) LoginFlow.follow(members);
        // The assertions below require that checking row 0 of the remove list selects the ordinary
        // member.
        LoginFlow.tap(cell(remove.recyclerView, 0).findViewById(R.id.iv_check));
        LoginFlow.tap(remove.getTitleBar().findViewById(com.jpushlib.R.id.tv_title_right));
        // Lets pending main-looper work, such as the server's reply, finish before club and team
        // membership are read.
        LoginFlow.idle();
        assertFalse(club.members.contains(member.userId));
        assertFalse(NimCloud.teams.get(club.roomId).contains(member.userId));
        assertTrue(remove.isFinishing());
    }
}
