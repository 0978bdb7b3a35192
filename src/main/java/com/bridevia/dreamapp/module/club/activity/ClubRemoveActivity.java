/*
 * Loads a club's members, lets the owner tick several of them, and sends them in one kick request.
 * Each row is a GroupInfo whose checked flag is toggled by a child click and read back in remove.
 * The title bar's right text triggers remove. A successful kick closes the screen.
 */
package com.bridevia.dreamapp.module.club.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.club.adapter.ClubRemoveAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import callback.ResultData;
import clubdata.GroupInfo;
import data.ClubApi;
import util.ToastUtil;

/**
 * The owner removes members from the club ("data": its room id): check them, then 移除.
 */
public class ClubRemoveActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ClubRemoveAdapter adapter;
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
        setTitle(getString(R.string.club_remove_title));
        // The remove action sits in the title bar and works on whatever rows are checked at the
        // moment of the tap.
        setTitleRightText(getString(R.string.club_remove), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClubRemoveAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The checked state lives in the row object, so it survives scrolling and
                // recycling; only that one row is redrawn.
                adapter.getItem(position).checked = !adapter.getItem(position).checked;
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void initDo() {
        roomId = getIntent().getStringExtra("data");
        ClubApi.getMemberList(roomId).subscribe(new ResultCallback<List<MsgUserInfo>>() {
            @Override
            public void onSuccess(List<MsgUserInfo> members) {
                // Starting at index 1 skips the first member, so a list of one member, or an empty
                // list, gives no rows.
                List<GroupInfo> rows = new ArrayList<>();
                // the owner (first) stays
                for (int i = 1; i < members.size(); i++) {
                    GroupInfo row = new GroupInfo();
                    row.userId = members.get(i).userid;
                    row.nickname = members.get(i).nickname;
                    row.avatar = members.get(i).avatar;
                    row.description = "ID: " + row.userId;
                    rows.add(row);
                }
                adapter.setNewData(rows);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public void remove() {
        StringBuilder ids = new StringBuilder();
        for (GroupInfo row : adapter.getData()) {
            if (row.checked) {
                // Checked ids are joined with commas and no leading separator: with rows B and D
                // checked, the result is "B,D".
                ids.append(ids.length() == 0 ? "" : ",").append(row.userId);
            }
        }
        // With nothing checked, no request is sent and the screen stays open.
        if (ids.length() == 0) {
            return;
        }
        ClubApi.kick(roomId, ids.toString()).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                // Finishing only on success keeps the selection on screen after a failure, so the
                // owner can try again.
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
