/*
 * Shows a club's member grid in one of two modes, chosen by whether a caller waits for a result.
 * The pick mode lists every member except the current user and returns the tapped one. The manage
 * mode turns each member into a GroupInfo cell and labels the first as owner; taps open profile,
 * invite or remove screens. The member list is fetched again on every onResume, so changes made on
 * the invite or remove screens show on return.
 */
package com.bridevia.dreamapp.module.club.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.club.adapter.ClubMemberAdapter;
import com.bridevia.dreamapp.module.club.adapter.ClubMemberListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import app.route.Navigator;
import callback.ResultCallback;
import clubdata.GroupInfo;
import data.ClubApi;
import data.UserManager;
import util.ToastUtil;

/**
 * The members of a club ("data": its room id), five to a row. Started for a result (the rooms' @)
 * it picks one: the pick returns as "type" 3, "userid" and "nick", as the rooms' AitManager reads
 * it, and you are not in the list. Otherwise (the owner's club management) the owner comes first
 * and, for the owner, an add cell (invite friends) and a remove cell (remove members) follow.
 */
public class ClubMemberActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ClubMemberListAdapter adapter;
    public ClubMemberAdapter manageAdapter;
    /**
     * Read in initView, before onResume issues the first member request.
     */
    public String roomId;

    @Override
    public View getContentView() {
        recyclerView = new RecyclerView(this);
        return recyclerView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.club_member_title));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        roomId = getIntent().getStringExtra("data");
        // getCallingActivity is null unless the activity was started for a result, so a plain
        // start selects the manage mode and returns before the pick adapter is made.
        if (getCallingActivity() == null) {
            manageAdapter = new ClubMemberAdapter();
            manageAdapter.bindToRecyclerView(recyclerView);
            manageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter a, View view, int position) {
                    GroupInfo item = manageAdapter.getItem(position);
                    // Cell type 0 is a member, 1 is the invite cell and 2 is the remove cell; both
                    // action cells forward the room id as "data".
                    if (item.itemType == 0) {
                        Navigator.openUserProfile(ClubMemberActivity.this, item.userId);
                    } else {
                        startActivity(new Intent(ClubMemberActivity.this, item.itemType == 1 ? ClubInviteActivity.class
                                : ClubRemoveActivity.class).putExtra("data", roomId));
                    }
                }
            });
            return;
        }
        adapter = new ClubMemberListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                MsgUserInfo member = adapter.getItem(position);
                // setResult must come before finish for the pick to reach the caller.
                setResult(RESULT_OK, new Intent().putExtra("type", 3)
                        .putExtra("userid", member.userid).putExtra("nick", member.nickname));
                finish();
            }
        });
    }

    @Override
    public void initDo() {
    }

    @Override
    public void onResume() {
        super.onResume();
        ClubApi.getMemberList(roomId).subscribe(new ResultCallback<List<MsgUserInfo>>() {
            @Override
            public void onSuccess(List<MsgUserInfo> data) {
                String me = UserManager.getCurrentUser().getUserId();
                // Only one of the two adapters exists, so whichever is non-null decides how the
                // loaded list is shown.
                if (manageAdapter != null) {
                    showMembers(data, me);
                    return;
                }
                // In pick mode the current user is filtered out by id: with members A, B and C,
                // loaded by B, the grid shows A and C.
                List<MsgUserInfo> others = new ArrayList<>();
                for (MsgUserInfo member : data) {
                    if (!me.equals(member.userid)) {
                        others.add(member);
                    }
                }
                adapter.setNewData(others);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /** The members (the owner first, labelled), then the owner's add and remove cells. */
    public void showMembers(List<MsgUserInfo> members, String me) {
        List<GroupInfo> items = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            GroupInfo item = new GroupInfo();
            item.userId = members.get(i).userid;
            item.nickname = members.get(i).nickname;
            item.avatar = members.get(i).avatar;
            // Only position 0 gets role "1", so the owner label follows the server's order of the
            // list.
            item.role = i == 0 ? "1" : "0";
            items.add(item);
        }
        // The two action cells appear only when the current user is that first member. For members
        // A, B and C, loaded by A, the grid holds A, B, C, invite and remove: five cells, one full
        // row.
        if (!members.isEmpty() && me.equals(members.get(0).userid)) {
            for (int type = 1; type <= 2; type++) {
                GroupInfo cell = new GroupInfo();
                cell.itemType = type;
                items.add(cell);
            }
        }
        manageAdapter.setNewData(items);
    }
}
