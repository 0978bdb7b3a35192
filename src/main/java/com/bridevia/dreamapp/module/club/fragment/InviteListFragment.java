/*
 * Shows one list of users, either followed users, fans or search results, chosen by the type in
 * its arguments, and lets each row be opened or invited. initDo creates the presenter and starts
 * the first load. The presenter answers through showUsers or showUserError, and load-more requests
 * go back through loadList with the advanced offset. An invite tap sends the id received under
 * "data" together with that row's user id.
 */
package com.bridevia.dreamapp.module.club.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.module.club.adapter.ClubInviteAdapter;
import com.bridevia.dreamapp.mvp.presenter.InviteListPresenter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.quyx.dream.R;

import entity.FriendInfo;

import util.ToastUtil;
import util.ClickUtils;

import java.util.List;

import live.ui.UserInfoView;

import app.route.Navigator;

public class InviteListFragment extends BasePagerFragment implements
        UserInfoView, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Paging position sent to the presenter. It stays 0 for type 1, and showUsers checks it to
     * decide whether to replace or append the rows.
     */
    public int offset;
    /**
     * Search term held until the presenter exists; loadList searches only when it is non-empty.
     */
    public String keyword;
    public String dataId;
    public int type;
    public InviteListPresenter presenter;
    /**
     * Guards getContentView so the list, empty view and adapter are built once and later calls
     * return the same RecyclerView.
     */
    public boolean contentCreated;

    public ClubInviteAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public View getContentView() {
        if (!contentCreated) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            emptyView = new TextView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            emptyView.setLayoutParams(layoutParams);
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new ClubInviteAdapter();
            // The adapter shows this TextView while it has no rows, and showUserError writes its
            // message into it.
            adapter.setEmptyView(emptyView);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            contentCreated = true;
        }
        return recyclerView;
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // A missing "type" key falls back to 1, the keyword search mode.
        type = bundle.getInt("type", 1);
        dataId = bundle.getString("data");
    }

    @Override
    public void initDo() {
        presenter = new InviteListPresenter(this);

        // Type 1 is a one-shot search list without paging
        if (type != 1) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }

        loadList();
    }

    // 3 loads fans, 2 loads followed users, otherwise searches by keyword
    public final void loadList() {
        if (type == 3) {
            presenter.loadByType("funs", String.valueOf(offset));
        } else if (type == 2) {
            presenter.loadByType("follow", String.valueOf(offset));
        } else if (!TextUtils.isEmpty(keyword)) {
            presenter.search(keyword);
        }
    }

    /**
     * Before initDo the term is only stored for the first loadList; after that it searches at once
     * without storing the term.
     */
    public void setKeyword(String keyword) {
        if (presenter != null) {
            presenter.search(keyword);
        } else {
            this.keyword = keyword;
        }
    }

    @Override
    public void onRealVisible(boolean first, boolean firstVisible) {

    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created only in initDo, so it can still be null here.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showUsers(List<FriendInfo> list) {
        // A positive offset means this answer is a later page. An empty list ends paging, a
        // non-empty one is appended, and null marks the load as failed without moving the offset.
        if (offset > 0) {
            if (list != null) {
                if (list.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.addData(list);
            } else {
                adapter.loadMoreFail();
            }
        } else {
            // The first page replaces whatever was shown, even with null.
            adapter.setNewData(list);
        }

        if (list != null && type != 1) {
            // The offset moves by a fixed 20 for every answered page, whatever its size, e.g. 0,
            // 20, 40. Type 1 never pages, so each search result replaces the one before.
            offset += 20;
        }
    }

    @Override
    public void showUserError(String message) {
        adapter.setNewData(null);
        emptyView.setText(message);
    }

    @Override
    public void onLoadMoreRequested() {
        loadList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that fall within ClickUtils' fast-click window are dropped, so a double tap does
        // not send the invite twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_invite) {
            FriendInfo friendInfo = (FriendInfo) adapter.getItem(position);
            presenter.invite(dataId, friendInfo.getUserId());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        FriendInfo friendInfo = (FriendInfo) adapter.getItem(position);
        // A tap on the row itself, outside its child views, opens that user's profile.
        Navigator.openUserProfile(getActivity(), friendInfo.getUserId());
    }

    @Override
    public void onTipMsg(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onTipMsg(int messageRes) {

    }
}
