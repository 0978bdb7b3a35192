/*
 * Horizontal strip of recommended users. init sets up the RecyclerView and adapter, then asks
 * HomeRecommendPresenter for the first five users. The presenter answers through showSearchResult,
 * which fills the adapter and shows or hides the whole header. Tapping tv_nick requests the next
 * batch from the current offset. Tapping a user saves that user to Realm and opens their profile
 * or route target.
 */
package com.bridevia.dreamapp.module.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.module.home.adapter.HomeTopAdapter;
import com.bridevia.dreamapp.mvp.presenter.HomeRecommendPresenter;
import com.bridevia.dreamapp.widget.GridSpacingItemDecoration;
import com.pingan.baselibs.base.BaseFrameView;
import com.quyx.dream.R;

import manager.MessageManager;

import entity.FriendInfo;

import io.realm.Realm;

import util.ClickUtils;
import util.ScreenUtils;

import java.util.List;

import live.ui.UserSearchView;

import action.ActionRouter;

import app.route.Navigator;

import analytics.Analytics;

public class HomeRecommendHeadView extends BaseFrameView implements UserSearchView, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rv_target)
    public RecyclerView rv_recommend;


    public HomeTopAdapter adapter;

    /**
     * Offset passed to the presenter, which grows by 5 on each non-null result. For example, init
     * requests (0, 5), the reply sets the offset to 5, and the next tap requests (5, 5). It grows
     * by 5 even when fewer users come back.
     */
    public int loadedCount;
    public HomeRecommendPresenter presenter;


    /**
     * Optional; when set, it is told to skip its next auto refresh whenever a user item is opened.
     */
    public HomeCallback itemClickStateCallback;
    public HomeRecommendHeadView(@NonNull Context context) {
        super(context);
    }

    public HomeRecommendHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_home_recommend_head;
    }

    @Override
    public void onTipMsg(String msg) {
    }

    @Override
    public void onTipMsg(int res) {
    }

    /**
     * A null or empty result hides the whole header and leaves the adapter's data untouched; only
     * a non-empty list replaces the data and shows the header. A null list does not advance
     * loadedCount, but an empty one does.
     */
    @Override
    public void showSearchResult(List<FriendInfo> list) {
        if(list != null){
            this.loadedCount += 5;
            if(list.isEmpty()) {
                setVisibility(View.GONE);
            }
            else {
                adapter.setNewData(list);
                setVisibility(View.VISIBLE);
            }

        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Lets a caller push a list directly. The offset is reset first, so afterwards the next tap
     * asks for users from offset 5, the same as after the first presenter reply.
     */
    public void setRecommendData(List<FriendInfo> list)
    {
        this.loadedCount = 0;
        if(list != null){
            this.loadedCount += 5;
            if(list.isEmpty()) {
                setVisibility(View.GONE);
            }
            else {
                adapter.setNewData(list);
                setVisibility(View.VISIBLE);
            }

        } else {
            setVisibility(View.GONE);
        }
    }
    @Override
    public void init() {
        super.init();
        setFocusableInTouchMode(false);
        rv_recommend.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv_recommend.setFocusable(false);
        rv_recommend.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_recommend.setLayoutManager(layoutManager);
        // The 5 passed to the spacing decoration equals the batch size requested from the
        // presenter; the 8 dp gap is converted to pixels first.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(5, ScreenUtils.dp2px(8.0F),true);
        rv_recommend.addItemDecoration(decoration);
        adapter = new HomeTopAdapter();
        adapter.setOnItemClickListener(this);
        rv_recommend.setAdapter(adapter);
        // The presenter is created after the adapter because its reply calls adapter.setNewData,
        // so the adapter has to exist before the first load starts.
        presenter = new HomeRecommendPresenter(this);
        // the first five
        presenter.loadRecommend(loadedCount, 5);

    }

    @OnClick(R.id.tv_nick)
    public void onClick(View v) {
        // ClickUtils drops rapid taps before another load or analytics event is sent.
        if (ClickUtils.isFastClick()) return;
        presenter.loadRecommend(loadedCount,5);
        Analytics.onEvent(getContext(),"RecommendList_ChangeIt_Click");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The context is cast to Activity because both navigation paths below take one.
        Activity activity = (Activity) getContext();
        if (activity == null) return;
        FriendInfo info = this.adapter.getItem(position);

        Analytics.onEvent(getContext(),"RecommendList_Head_Click");
        if (info != null) {
            if (itemClickStateCallback != null){
                itemClickStateCallback.skipNextAutoRefresh();
            }
            // Before navigating, the tapped user is written to Realm with insertOrUpdate inside
            // MessageManager's transaction, so an existing row with the same primary key is
            // replaced rather than duplicated.
            MessageManager.getInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm db) {
                    db.insertOrUpdate(info);
                }
            });
            // A user with no target opens the plain profile by user id; a non-empty target is
            // routed instead.
            if (TextUtils.isEmpty(info.getTarget())) {
                Navigator.openUserProfile(activity, info.getUserId());
            } else {
                ActionRouter.route(activity, info.getTarget());
            }
        }
    }
    public void setItemClickStateCallback(HomeCallback itemClickStateCallback) {
        this.itemClickStateCallback = itemClickStateCallback;
    }
}
