/*
 * Shows a pull-to-refresh, paged list of friend items fed by FriendListPresenter, which calls back
 * through the RoomDataView methods here. Views are built once in initView, and the first load
 * starts in onRealVisible when the view has just been created. Later resumes, unhiding and
 * visibility changes call refreshIfStale, which reloads when the list is empty or the last request
 * is over three minutes old. offset tracks paging: it grows by 20 on each delivered page and
 * onRefresh resets it. Taps save the friend to Realm and then open a target route or a user
 * profile, while a scroll listener feeds visible positions to the video helper and float ad
 * controller.
 */
package com.bridevia.dreamapp.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.module.home.adapter.HomListAdapter;
import com.bridevia.dreamapp.module.home.floatad.FloatAdView;
import com.bridevia.dreamapp.mvp.presenter.FriendListPresenter;
import com.bridevia.dreamapp.web.BrowserView;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.rxbus2.AppEventBus;
import com.quyx.dream.R;

import model.BannerInfo;
import model.UserInfo2;
import model.FriendListExtra;
import entity.FriendInfo;

import io.realm.Realm;

import util.ToastUtil;
import util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import live.ui.RoomDataView;

import popup.CustomPopup;

import listitem.FriendItem;
import session.AppSession;
import manager.MessageManager;
import data.UserManager;
import app.route.Navigator;
import action.ActionRouter;
import dialog.AlertDialogBuilder;
import display.ScreenUtil;
import ad.FloatAdController;

public class FriendListFragment extends BasePagerFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, RoomDataView, HomeCallback {
    /**
     * Bundle keys written by createArguments; onCreate reads the tab name, tab style and position
     * back from them.
     */
    public static final String KEY_TAB_NAME = "tabName";
    public static final String KEY_SPAN_COUNT = "spanCount";
    public static final String KEY_POS = "pos";
    public static final String KEY_TAB_STYLE = "tabStyle";
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;
    public String tabName;
    public String tabStyle;

    /**
     * Paging cursor sent to presenter.loadMore. onRefresh sets it to 0 and each delivered page
     * adds 20, so a refresh followed by two appended pages leaves it at 60.
     */
    public int offset;

    /**
     * Tab position from the arguments, defaulting to 1 when the key is absent; it is passed to
     * every presenter.loadData call.
     */
    public int position = 1;
    /**
     * Set only at the end of initView, so an early return there (no activity or no current user)
     * leaves it false and a later call tries the whole setup again.
     */
    public boolean viewsInitialized;
    /**
     * Current user record from UserManager; its layout type chooses grid or list, and it is passed
     * to each presenter load. onRealVisible skips its first load while this is null.
     */
    public UserInfo2 homeConfig;
    public HomeSingleRecyclerHelper videoHelper;
    public CustomPopup popup;

    @BindView(R.id.rv_list)
    public RecyclerView mFriendRecycleView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_ad)
    public FloatAdView floatAdView;
    public FriendListPresenter presenter;
    public HomListAdapter adapter;
    public SpacingDecoration itemDecoration;
    public FloatAdController floatAdController;
    public View headerView;
    public int retryCount = 0;
    public boolean loadingFlag;
    /**
     * Wall-clock millis of the latest refresh, first load or load-more request; refreshIfStale
     * compares it with the current time.
     */
    public long lastRequestTime;
    /**
     * hidden mirrors onHiddenChanged and visible mirrors onRealVisible; onResume refreshes only
     * when hidden is false, isVisible() is true and visible is true.
     */
    public boolean hidden;
    public boolean visible;

    /**
     * Builds the argument bundle for a new instance; onCreate reads it back.
     */
    public static Bundle createArguments(String tabName, int spanCount, int pos, String tabStyle) {
        final Bundle arguments = new Bundle();
        arguments.putString(KEY_TAB_NAME, tabName);
        arguments.putString(KEY_TAB_STYLE, tabStyle);
        arguments.putInt(KEY_SPAN_COUNT, spanCount);
        arguments.putInt(KEY_POS, pos);
        return arguments;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    /**
     * Forwards a row tap to onFriendItemClick with the tapped adapter position.
     */
    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            //点击
            onFriendItemClick(adapter, position);

        }
    };

    public BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the two tag images inside a row react, and each opens the popup with a
            // different string resource, anchored to the list.
            final int viewId = view.getId();
            switch (viewId) {
                case R.id.tag_img1:
                    showFacePopup(getString(R.string.face_self_content), mFriendRecycleView);
                    break;
                case R.id.tag_img2:
                    showFacePopup(getString(R.string.face_real_content), mFriendRecycleView);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initDo() {
        AppSession.getInstance().load();
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Builds nothing when the fragment has no activity or no current user. Otherwise it creates
     * the presenter if needed, chooses a two-column grid when the layout type is 1 and a
     * single-column list otherwise, and wires the adapter listeners, load-more view, spacing,
     * load-more trigger and refresh colour.
     */
    @Override
    public void initView() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!viewsInitialized) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            homeConfig = UserManager.getCurrentUser();
            if (homeConfig == null)
                return;
            if (homeConfig.getShowMode() != 1)
                homeConfig.getLayoutType();

            final int SPACE = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
            AppSession.getInstance().load();
            adapter = new HomListAdapter(new ArrayList<>());
            if (homeConfig.getLayoutType() == 1) {
                //双列
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity
                        , 2);
                mFriendRecycleView.setLayoutManager(gridLayoutManager);
                // In the two-column grid, an item of type 0 takes both spans, so it sits alone on
                // its row; any other item, or a position with no item, takes one span.
                adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        final FriendItem item = adapter.getItem(position);
                        return item != null && item.getItemType() == 0 ? 2 : 1;
                    }
                });
            } else {
                //单列
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                mFriendRecycleView.setLayoutManager(layoutManager);
            }
            adapter.setListener(this);
            adapter.setOnItemClickListener(itemClickListener);
            adapter.setOnItemChildClickListener(itemChildClickListener);
            adapter.setLoadMoreView(new FriendLoadMoreView());
            // Uses the same pixel spacing, from the dimension resource, for both directions.
            itemDecoration = new SpacingDecoration(SPACE, SPACE, true);
            mFriendRecycleView.addItemDecoration(itemDecoration);
            // Registering with the RecyclerView lets the adapter call onLoadMoreRequested as the
            // user scrolls toward the end.
            adapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(adapter);
            mRefreshLayout.setFocusable(true);
            mRefreshLayout.setFocusableInTouchMode(true);
            mRefreshLayout.setColorSchemeColors(ContextCompat
                    .getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            viewsInitialized = true;
        }
    }

    /**
     * Called by onRealVisible each time it starts a first load. The video helper and float ad
     * controller are created once and reused, and the controller is first given state 0,
     * RecyclerView's idle value. Each call adds another scroll listener.
     */
    public final void setupScrollListener() {
        if (videoHelper == null) {
            videoHelper = new HomeSingleRecyclerHelper(mFriendRecycleView, R.id.videoView);
        }
        if (floatAdController == null) {
            floatAdController = new FloatAdController(floatAdView);
            floatAdController.onScrollStateChanged(0);
        }
        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // The header count is read on the first scroll and then cached, so headers added after
            // that are not taken into account.
            private boolean headerCounted;
            private int headerCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                videoHelper.onScrollStateChanged(newState);
                floatAdController.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = 0;
                int lastCompletelyVisibleItemPosition = 0;
                // A staggered grid reports one position per span. With two spans, the smaller
                // first and the larger last give the full range: firsts {4,3} and lasts {9,10}
                // give 3 to 10.
                if (lm instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    if (slm == null) {
                        return;
                    }
                    int[] firstPositions = new int[2];
                    int[] lastPositions = new int[2];
                    firstPositions = slm.findFirstCompletelyVisibleItemPositions(firstPositions);
                    lastPositions = slm.findLastCompletelyVisibleItemPositions(lastPositions);
                    final int firstRecyclerPosition = Math.min(firstPositions[0], firstPositions[1]);
                    final int lastRecyclerPosition = Math.max(lastPositions[0], lastPositions[1]);

                    firstCompletelyVisibleItemPosition = firstRecyclerPosition;
                    lastCompletelyVisibleItemPosition = lastRecyclerPosition;
                }
                // GridLayoutManager extends LinearLayoutManager, so this branch also handles the
                // two-column grid.
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (llm == null) {
                        return;
                    }
                    firstCompletelyVisibleItemPosition = llm.findFirstCompletelyVisibleItemPosition();
                    lastCompletelyVisibleItemPosition = llm.findLastCompletelyVisibleItemPosition();
                }

                if (!headerCounted) {
                    headerCount = adapter.getHeaderLayoutCount();
                    headerCounted = true;
                }
                // Adapter positions count header rows, so subtracting the header count gives data
                // positions, clamped at 0. With one banner header, positions 1 to 4 become 0 to 3.
                firstCompletelyVisibleItemPosition = Math.max(firstCompletelyVisibleItemPosition - headerCount, 0);
                lastCompletelyVisibleItemPosition = Math.max(lastCompletelyVisibleItemPosition - headerCount, 0);
                videoHelper.onScroll(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);

            }
        });
    }

    /**
     * Shows the presenter's error message in a dialog whose button has an empty click handler.
     * Nothing is shown once the list view field has been cleared.
     */
    @Override
    public void showRoomError(String error) {
        if (mFriendRecycleView == null)
            return;
        new AlertDialogBuilder(getContext())
                .setTitle("温馨提示")
                .setMessage(error)
                .setPositiveButton("我确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(mFriendRecycleView);
    }


    // 从缓存或者服务器显示数据
    @Override
    public void showRoomData(List<FriendItem> roomList,
                             List<BannerInfo> bannerInfos, List<FriendInfo> stackList, FriendListExtra extra) {
        // These guards drop a presenter callback that arrives before initView has built the
        // adapter and decoration, or after the views have been unbound.
        if (mRefreshLayout == null)
            return;
        if (adapter == null)
            return;
        if (mFriendRecycleView == null || itemDecoration == null)
            return;
        mRefreshLayout.setRefreshing(false);
        // Removes all banner headers before the new banners are added.
        if (headerView != null && headerView.getParent() != null) {
            adapter.removeAllHeaderView();
        }
        // Banners are added as headers before the new rows, and the list jumps back to the top.
        // offset then grows by 20, so after onRefresh reset it to 0 the next load-more sends 20.
        addBannerHeaders(bannerInfos);
        adapter.setNewData(roomList);
        mFriendRecycleView.scrollToPosition(0);
        offset += 20;
    }


    // 从服务器获取到更多数据
    @Override
    public void showRoomList(List<FriendItem> roomList) {
        // A null list is ignored and leaves the load-more state as it was. An empty list ends
        // paging, but offset still grows by 20 either way.
        if (roomList != null && adapter != null) {
            adapter.addData(roomList);
            if (roomList.size() == 0) {
                //没有更多数据了，需要告诉页面加载已经结束
                adapter.loadMoreEnd();
            } else {
                //加载更多完成
                adapter.loadMoreComplete();
            }
            offset = offset + 20;
        }
    }

    /**
     * Only banners of type "webview" become headers, and each one inflates its own header whose
     * BrowserView opens the banner URL. headerView keeps only the last header, which showRoomData
     * checks before removing all headers.
     */
    public final void addBannerHeaders(List<BannerInfo> bannerInfos) {
        if (bannerInfos != null) {
            for (BannerInfo bannerInfo : bannerInfos) {
                if ("webview".equals(bannerInfo.getType())) {
                    headerView = LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.header_friend_list_banner_webview, null);
                    BrowserView bannerWebView = (BrowserView) headerView.findViewById(R.id.webView);
                    bannerWebView.openUrl(bannerInfo.getUrl());
                    bannerWebView.setFocusableInTouchMode(false);
                    adapter.addHeaderView(headerView);
                }
            }
        }
    }


    public final void checkEmptyList(List<FriendInfo> userInfoList) {
        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        if (userInfoList != null) {
            userInfoList.isEmpty();
        }
    }

    /**
     * Builds a new popup on each call and keeps it in popup so the close button can dismiss it.
     * The width is the screen width minus 30dp, the height wraps the content, and the background
     * is dimmed at alpha 0.5.
     */
    public void showFacePopup(String tips, View anchor) {
        View mPopView = LayoutInflater.from(getContext()).inflate(R.layout.pop_reverify_face, null, false);
        TextView content = (TextView) mPopView.findViewById(com.jpushlib.R.id.content_tv);
        popup = new CustomPopup.PopupBuilder(getContext())
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setView(mPopView)
                .size(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), 30),
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        popup.prepare();
        mPopView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        content.setText(tips);
        popup.showAtLocation(anchor, 17, 0, 0);
    }

    /**
     * 单个item点击响应
     */
    public final void onFriendItemClick(BaseQuickAdapter adapter, int position) {

        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        // 防止多次点击
        if (ClickUtils.isFastClick())
            return;

        // Items with no friend, or of type 0, do nothing. Type 0 is also the type that fills both
        // grid columns.
        final FriendItem item = (FriendItem) adapter.getItem(position);
        if (item == null || item.friend == null)
            return;

        if (item.type == 0)
            return;

        // Sets the one-shot flag so that the first stale refresh after coming back from the opened
        // screen is skipped.
        skipNextAutoRefresh();

        final FriendInfo info = item.friend;
        // Writes the tapped friend into Realm through the message manager before navigating away.
        MessageManager.getInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(info);
            }
        });

        // A non-empty target string is handed to ActionRouter; otherwise the friend's user profile
        // opens by user id.
        if (!TextUtils.isEmpty(info.getTarget())) {
            ActionRouter.route(activity, info.getTarget());
        } else {
            Navigator.openUserProfile(activity, info.getUserId());
        }
    }

    @Override
    public void onResult(int con, String code) {
        // Passes the adapter's callback values straight to the presenter's sayHello.
        presenter.sayHello(con, code);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            tabName = arguments.getString(KEY_TAB_NAME);
            tabStyle = arguments.getString(KEY_TAB_STYLE);
            position = arguments.getInt(KEY_POS, 1);
        }
        // Registers with the event bus only if not already registered, so repeated registration is
        // avoided; onDestroy unregisters.
        if (!AppEventBus.getDefault().isRegistered(this)) {
            AppEventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter, destroys the video helper if one was made, and unregisters from
        // the event bus that onCreate joined.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (videoHelper != null) {
            videoHelper.destroy();
        }
        AppEventBus.getDefault().unregister(this);
    }

    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does not refresh, because onRealVisible starts the initial load. Later
        // resumes refresh only if the list is empty or stale and the tab is actually shown.
        if (firstResume) {
            firstResume = false;
        } else {
            if (!hidden && this.isVisible() && visible) {
                refreshIfStale();
            }
        }
        if (presenter != null) {
            // Runs on every resume, including the first, whether or not a refresh happened.
            presenter.refreshStatus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Stored for onResume's check; unhiding the fragment also refreshes when the list is empty
        // or stale.
        this.hidden = hidden;
        if (!hidden) {
            refreshIfStale();
        }
    }

    @Override
    public void onRealVisible(boolean viewCreated, boolean visible) {
        // With visible and viewCreated both true, this records the request time, shows the
        // spinner, adds the scroll listener and loads with the read-cache flag from preferences.
        // With viewCreated false, it refreshes if stale and resets the video play listener. In
        // both cases the status is refreshed afterwards.
        this.visible = visible;
        if (visible && mRefreshLayout != null) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            if (viewCreated) {
                lastRequestTime = System.currentTimeMillis();
                mRefreshLayout.setRefreshing(true);
                setupScrollListener();
                final boolean readCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);

                if (homeConfig != null)
                    presenter.loadData(tabName, readCache, homeConfig, 2, position, true);
            } else {
                refreshIfStale();
                videoHelper.reSetPlayListener();
            }
            presenter.refreshStatus();
        }
        // The video helper is given the idle scroll state when the tab becomes visible and is
        // paused when it is not.
        if (videoHelper != null) {
            if (visible) {
                videoHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            } else {
                videoHelper.pause();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging to 0 and reloads with readCache false, whether the call came from a pull
        // gesture or from refreshIfStale.
        offset = 0;
        lastRequestTime = System.currentTimeMillis();
        if (presenter != null) {
            presenter.loadData(tabName, false, homeConfig, 2, position, true);
        }
    }

    /**
     * One-shot flag set by skipNextAutoRefresh and cleared by the stale reload it suppresses.
     */
    public boolean skipNextRefresh = false;

    @Override
    public void skipNextAutoRefresh() {
        skipNextRefresh = true;
    }

    public final void refreshIfStale() {
        // 180000 ms is 3 minutes. An empty list always reloads with the spinner shown, whatever
        // the time or the flag. A non-empty list reloads only after more than 3 minutes, and a
        // pending skip flag uses up that reload instead. Example: request at t, a tap at t+1 min
        // sets the flag, the check at t+4 min only clears it, and the next check reloads.
        final boolean needsAutoRetry = System.currentTimeMillis() - lastRequestTime > 180000;// 3分钟
        if (adapter != null && adapter.getData().size() <= 0) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        } else if (needsAutoRetry) {
            if (skipNextRefresh) {
                skipNextRefresh = false;
            } else {
                onRefresh();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is ignored while a pull refresh is running; otherwise it asks for the page at
        // the current offset.
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            lastRequestTime = System.currentTimeMillis();
            presenter.loadMore(tabName, offset, homeConfig, 2);
        }
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void onLoadMore() {
        // Gives the video helper the idle scroll state after more rows are loaded.
        if (videoHelper != null) {
            videoHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onTipMsg(int tipMsg) {
    }

    @Override
    public void onTipMsg(String errMsg) {
        ToastUtil.show(errMsg);
    }

    @Override
    public void onRoomUpdate(String errMsg, boolean refresh) {
        // Shows the message, then closes whichever request failed: refresh true stops the pull
        // spinner, and false marks the load-more as failed so the adapter can offer a retry.
        ToastUtil.show(errMsg);
        if (refresh) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        } else {
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onRoomInfoUpdate(String url, String duration, String account, int pos) {
        final BaseQuickAdapter adapter = this.adapter;
        if (adapter == null)
            return;

        // Marks the friend at pos with greet state "1" and redraws the whole list; when a URL is
        // given, the audio is sent on a background thread.
        FriendItem roomInfo = (FriendItem) adapter.getItem(pos);
        if (roomInfo != null) {
            roomInfo.friend.setGreetState("1");
        }

        this.adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(url)) {
            sendAudioAsync(url, duration, account);
        }
    }


    public void sendAudioAsync(final String url, final String duration, final String account) {
        // Each call starts a new thread running AudioSender, keeping the send off the main thread.
        final AudioSender runner = new AudioSender(this, url, account, duration);
        new Thread(runner).start();
    }
}
