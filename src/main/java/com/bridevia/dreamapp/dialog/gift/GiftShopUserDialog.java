/*
 * Shows a picker of users for gift sending, with a top list of users handed in through setUserList
 * and a second list that UserListPresenter fills with either a group's members or pages of the
 * user's friends. The setters must run before init, which reads memberMode, groupId and userList
 * to choose the mode and start the first request. Results arrive in showFollowers or
 * showFollowError, which feed nickAdapter and, in friend mode, advance offset so the load-more
 * listener asks for the next page. A tapped row is passed back through resultListener with code 1
 * and the chosen MsgUserInfo under "data", and any dismissal with a listener set reports code 3.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.mvp.presenter.UserListPresenter;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.MsgUserInfo;

import live.ui.FollowerListView;

import java.util.List;

import model.UserInfo2;
import util.ScreenUtils;
import util.ToastUtil;
import com.bridevia.dreamapp.module.home.FriendLoadMoreView;

public class GiftShopUserDialog extends BaseDialogFragment implements FollowerListView {
    @BindView(R.id.rv_nick)
    public RecyclerView rv_nick;

    @BindView(R.id.tv_friend_title)
    public TextView tv_friend_title;

    @BindView(R.id.rv_nick_local)
    public RecyclerView rv_nick_local;

    @BindView(com.jpushlib.R.id.scrollView)
    public NestedScrollView scrollView;

    /**
     * Users passed in by the caller and shown in rv_nick_local; showFollowers overwrites entries
     * of this same list in place when a fetched user has the same userid.
     */
    public List<MsgUserInfo> userList;
    public String groupId;
    public UserListPresenter presenter;
    public boolean memberMode;
    public GiftNickAdapter nickAdapter;

    /**
     * Number of entries received so far, used as the start of the next friend page request.
     */
    public int offset = 0;
    /**
     * Needed in member mode, where showFollowers compares each member's userid with it to leave
     * the viewer out of the list.
     */
    public UserInfo2 currentUser;


    /**
     * Builds the 35dp-high grey label used as an adapter's empty view; true gives the no-records
     * text for the local list, false gives an empty string in member mode and the
     * no-followed-friends text otherwise.
     */
    public final View createEmptyView(boolean isEmpty) {
        TextView tv_empty = new TextView(getContext());
        tv_empty.setLayoutParams(new ViewGroup.LayoutParams(-1, ScreenUtils.dp2px(35)));
        tv_empty.setPadding(ScreenUtils.dp2px(5), 0, 0, 0);
        tv_empty.setText(isEmpty ? "暂无记录" : memberMode ? "" : "暂无关注好友");
        tv_empty.setTextColor(ContextCompat.getColor(getContext(), com.jpushlib.R.color.gray_666666));
        tv_empty.setTextSize(12);
        tv_empty.setGravity(Gravity.CENTER_VERTICAL);
        return tv_empty;
    }

    public GiftShopUserDialog setMemberMode(boolean memberMode) {
        this.memberMode = memberMode;
        return this;
    }

    public GiftShopUserDialog setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GiftShopUserDialog setUserList(List<MsgUserInfo> userList) {
        this.userList = userList;
        return this;
    }

    public GiftShopUserDialog setCurrentUser(UserInfo2 currentUser) {
        this.currentUser = currentUser;
        return this;
    }

    /**
     * Half the screen height, e.g. 1000 px on a 2000 px screen.
     */
    @Override
    public int getDiaLogHeight() {
        return ScreenUtils.screenHeight >> 1;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.dp2px(200);
    }

    @Override
    public void init() {
        LinearLayoutManager lin1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        LinearLayoutManager lin2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        rv_nick.setLayoutManager(lin1);
        rv_nick_local.setLayoutManager(lin2);

        nickAdapter = new GiftNickAdapter();
        GiftNickAdapter localNickAdapter = new GiftNickAdapter();

        nickAdapter.setOnItemClickListener(new ItemClickListener());
        localNickAdapter.setOnItemClickListener(new ItemClickListener());

        // Nested scrolling is off on both lists so that scrolling is left to the enclosing
        // scrollView.
        rv_nick_local.setNestedScrollingEnabled(false);
        localNickAdapter.setEmptyView(createEmptyView(true));
        nickAdapter.setEmptyView(createEmptyView(false));

        rv_nick_local.setAdapter(localNickAdapter);

        rv_nick.setNestedScrollingEnabled(false);
        rv_nick.setAdapter(nickAdapter);

        // The presenter is created only after both adapters exist, since its callbacks write into
        // nickAdapter.
        presenter = new UserListPresenter(this);

        if (userList != null) {
            localNickAdapter.setNewData(userList);
        }

        // Member mode loads the member list once with no load-more; friend mode starts at offset 0
        // with pages of 20 and fetches later pages from the load-more listener.
        if (memberMode) {
            presenter.getGroupMembers(groupId);
            tv_friend_title.setText("成员");
        } else {
            tv_friend_title.setText("我的好友");
            nickAdapter.setLoadMoreView(new FriendLoadMoreView());

            nickAdapter.setOnLoadMoreListener(new LoadMoreListener(), rv_nick);
            presenter.getFriendList(0, 20);
        }
    }

    /**
     * Requests the next page of 20 from the current offset, which showFollowers advanced by the
     * size of the previous page.
     */
    public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            presenter.getFriendList(offset, 20);
        }
    }

    public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reports the tapped row's user with code 1 and closes the dialog; with no
            // resultListener the tap does nothing.
            if (adapter != null && resultListener != null) {
                MsgUserInfo current = (MsgUserInfo) adapter.getData().get(position);
                resultListener.onDialogResult(1,
                        new Intent().putExtra("data", current));
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (resultListener != null) {
            resultListener.onDialogResult(3, new Intent());
        }
    }

    @Override
    public int getDialogStyle() {
        return 0;
    }

    @Override
    public int getGravity() {
        return Gravity.START | Gravity.BOTTOM;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_gift_shop_user;
    }

    @Override
    public void showFollowers(List<MsgUserInfo> users) {
        // A null list marks the load as failed and adds nothing.
        if (users == null) {
            nickAdapter.loadMoreFail();
            return;
        }

        // The size is taken before the viewer is removed, so offset grows by what the server
        // returned: a page of 20 that includes the viewer shows 19 rows while offset grows by 20.
        int length = users.size();

        for (int k = 0; k < users.size(); k++) {
            MsgUserInfo info = users.get(k);

            // 成员模式时判断自己
            if (memberMode && currentUser.getUserId().equals(info.userid)) {
                // Removing shifts later items down one place, so k is stepped back to read the
                // same index again.
                users.remove(k);
                k--;
            } else if (userList != null && !userList.isEmpty() && !users.isEmpty() && !TextUtils.isEmpty(info.userid)) {
                for (int i = 0; i < userList.size(); i++) {
                    // 关注好友与本地用户匹配时，更新本地用户的信息
                    if (info.userid.equals(userList.get(i).userid)) {
                        // Only users already in userList are replaced; none are added to it.
                        userList.set(i, info);
                    }
                }
            }
        }

        nickAdapter.addData(users);

        // Any non-empty page keeps load-more open, even one shorter than 20; only an empty page
        // ends it.
        if (length > 0) {
            offset += length;
            nickAdapter.loadMoreComplete();
        } else {
            nickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showFollowError(String errMsg) {
        ToastUtil.show(errMsg);
        nickAdapter.loadMoreFail();
    }

    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void onTipMsg(String msg) {

    }
}
