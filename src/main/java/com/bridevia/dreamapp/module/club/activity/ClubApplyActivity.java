/*
 * Lists the join requests of one club room and sends the owner's accept or refuse for each. initDo
 * reads the room id from the "data" extra and loads the list once. deal posts one decision and,
 * only on success, writes the new status into the row and redraws just that row, so the row keeps
 * its place. A failure only shows the server's message as a toast and leaves the row as it was.
 */
package com.bridevia.dreamapp.module.club.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.club.adapter.ClubApplyAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import java.util.List;

import callback.ResultCallback;
import callback.ResultData;
import clubdata.RoomSeat;
import data.ClubApi;
import util.ToastUtil;

/**
 * The club owner's requests to join ("data": the room id): accept or refuse each; a handled
 * request stays in the list with its result.
 */
public class ClubApplyActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ClubApplyAdapter adapter;
    public String roomId;

    @Override
    public View getContentView() {
        // The screen is this single RecyclerView built in code, which is why getContentViewId
        // returns 0.
        recyclerView = new RecyclerView(this);
        return recyclerView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.club_apply_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClubApplyAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Any child click other than tv_accept counts as a refusal with status "2";
                // tv_accept sends "1".
                deal(position, view.getId() == R.id.tv_accept ? "1" : "2");
            }
        });
    }

    @Override
    public void initDo() {
        roomId = getIntent().getStringExtra("data");
        ClubApi.getApplyList(roomId).subscribe(new ResultCallback<List<RoomSeat>>() {
            @Override
            public void onSuccess(List<RoomSeat> data) {
                adapter.setNewData(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public void deal(final int position, final String status) {
        // The row object is captured before the request, so the asynchronous success updates this
        // same object and redraws its position.
        final RoomSeat apply = adapter.getItem(position);
        ClubApi.dealApply(roomId, apply.userId, status).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                apply.status = status;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
