/*
 * A paged tab of friend items: FriendListPresenter loads data and calls back through RoomDataView,
 * and the fragment shows it in a RecyclerView with pull-to-refresh, load-more, web-view banner
 * headers, inline video and a floating ad. initView builds the list once an activity and current
 * user exist; the first real-visible callback starts the first load and attaches the scroll
 * listener. showRoomData replaces the list and showRoomList appends a page, each moving dataOffset
 * on by 20. Resumes, un-hiding and later visibility run refreshIfStale, and opening an item sets a
 * one-shot flag that skips the next stale reload.
 */
package com.bridevia.dreamapp.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import ad.FloatAdController;
import data.UserManager;
import dialog.AlertDialogBuilder;
import display.ScreenUtil;
import listitem.FriendItem;
import io.realm.Realm;
import manager.MessageManager;
import model.BannerInfo;
import entity.FriendInfo;
import model.FriendListExtra;
import model.UserInfo2;
import app.route.Navigator;
import popup.CustomPopup;
import action.ActionRouter;
import live.ui.RoomDataView;
import util.ClickUtils;
import util.LoginChecker;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewFriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, RoomDataView, HomeCallback {

    /**
     * Argument keys read in onCreate; createArguments fills all but ARG_TAB_STYLE, so tabStyle
     * stays null unless a caller adds it.
     */
    public static final String ARG_TAB_NAME = "tabName";
    public static final String ARG_SPAN_COUNT = "spanCount";
    public static final String ARG_TAB_STYLE = "tabStyle";
    public static final String ARG_POS = "pos";
    public static final int LOAD_TYPE_NONE = 1;
    /**
     * The load type passed to the presenter by every load call in this class.
     */
    public static final int LOAD_TYPE_PAGE = 2;

    /**
     * Guards initView so the list is built once; it is set only at the end, so an early return for
     * a missing activity or user lets a later call try again.
     */
    public boolean initialized;
    public String tabName;
    public String tabStyle;
    /**
     * Start position handed to presenter.loadData; stays 1 when the argument is absent.
     */
    public int startPos = 1;
    /**
     * Most recently inflated banner header; showRoomData checks whether it is attached before
     * clearing the adapter's headers.
     */
    public View headerView;

    public HomeSingleRecyclerHelper videoHelper;
    public FloatAdController floatAdHelper;

    /**
     * Paging offset sent to presenter.loadMore: onRefresh sets it to 0 and each delivered page
     * adds 20.
     */
    public int dataOffset;

    @BindView(R.id.rv_list)
    public RecyclerView mFriendRecycleView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_ad)
    public FloatAdView floatAdView;

    public SpacingDecoration spacingDecoration;
    /**
     * Current user from UserManager; its layout type picks grid or linear layout, and it is passed
     * to every presenter load.
     */
    public UserInfo2 friendConfig;

    public FriendListPresenter presenter;
    public CustomPopup faceDialog;
    public HomListAdapter adapter;

    /**
     * Time of the last full or page load request, compared by refreshIfStale against a
     * three-minute window.
     */
    public long lastRefreshTime;

    /**
     * Builds the arguments onCreate reads; for example createArguments("Nearby", 2, 3) gives
     * tabName Nearby and startPos 3.
     */
    public static Bundle createArguments(String title, int spanCount, int pos) {
        Bundle args = new Bundle();
        args.putString(ARG_TAB_NAME, title);
        args.putInt(ARG_SPAN_COUNT, spanCount);
        args.putInt(ARG_POS, pos);
        return args;
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {

        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        if (initialized) {
            return;
        }

        if (presenter == null) {
            presenter = new FriendListPresenter(this);
        }

        friendConfig = UserManager.getCurrentUser();

        if (friendConfig == null)
            return;

        if (friendConfig.getShowMode() != 1) {
            friendConfig.getLayoutType();
        }

        int space = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);

        MessageManager.getInstance().refresh();

        adapter = new HomListAdapter(new ArrayList<>());
        // Layout type 1 uses a two-column grid where items of type 0 span both columns and all
        // others take one; a type-0 item at position 0 fills its row, then two regular items share
        // the next row.
        if (friendConfig.getLayoutType() == 1) {
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            mFriendRecycleView.setLayoutManager(layoutManager);
            adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
                FriendItem item = adapter.getItem(position);
                if (item != null && item.getItemType() == 0) {
                    return 2;
                }
                return 1;
            });
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            mFriendRecycleView.setLayoutManager(layoutManager);
        }

        adapter.setListener(this);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setLoadMoreView(new FriendLoadMoreView());

        // The same pixel spacing is used both ways; showRoomData treats a null decoration as
        // initView not having run.
        spacingDecoration = new SpacingDecoration(space, space, true);
        mFriendRecycleView.addItemDecoration(spacingDecoration);

        // Load-more is bound to this RecyclerView before the adapter is attached, and its requests
        // arrive in onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mFriendRecycleView);

        mFriendRecycleView.setAdapter(adapter);

        mRefreshLayout.setFocusable(true);
        mRefreshLayout.setFocusableInTouchMode(true);

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
        mRefreshLayout.setOnRefreshListener(this);

        initialized = true;
    }

    @Override
    public void initDo() {
        MessageManager.getInstance().refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabName = arguments.getString(ARG_TAB_NAME);
            tabStyle = arguments.getString(ARG_TAB_STYLE);
            startPos = arguments.getInt(ARG_POS, 1);
        }
        // Registering only when not already registered avoids a duplicate registration; onDestroy
        // unregisters.
        if (!AppEventBus.getDefault().isRegistered(this)) {
            AppEventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter and video helper may both be null if the list was never built or the
        // fragment never became visible.
        if (presenter != null) {
            presenter.detachView();
        }
        if (videoHelper != null) {
            videoHelper.destroy();
        }
        AppEventBus.getDefault().unregister(this);
    }

    /**
     * Each call adds another scroll listener, so it runs once, from the first real-visible
     * callback; the helpers it creates are reused across calls.
     */
    public final void initScrollListener() {

        if (videoHelper == null) {
            videoHelper = new HomeSingleRecyclerHelper(mFriendRecycleView, R.id.videoView);
        }

        if (floatAdHelper == null) {
            floatAdHelper = new FloatAdController(floatAdView);
            // Starts the float ad controller in the idle scroll state; 0 equals
            // RecyclerView.SCROLL_STATE_IDLE.
            floatAdHelper.onScrollStateChanged(0);
        }

        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Number of adapter headers, read on the first scroll and reused afterwards, used to
            // turn adapter positions into data positions.
            private int headerCount;
            private boolean headerCountReady;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                videoHelper.onScrollStateChanged(newState);
                floatAdHelper.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = 0;
                int lastCompletelyVisibleItemPosition = 0;
                // A staggered grid reports one position per span; this reads two spans and takes
                // the smallest first and the largest last position.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    if (manager == null) return;
                    int[] firstCompletelyVisibleItemPositions = new int[2];
                    int[] lastCompletelyVisibleItemPositions = new int[2];
                    firstCompletelyVisibleItemPositions = manager.findFirstCompletelyVisibleItemPositions(firstCompletelyVisibleItemPositions);
                    lastCompletelyVisibleItemPositions = manager.findLastCompletelyVisibleItemPositions(lastCompletelyVisibleItemPositions);
                    firstCompletelyVisibleItemPosition = Math.min(firstCompletelyVisibleItemPositions[0], firstCompletelyVisibleItemPositions[1]);
                    lastCompletelyVisibleItemPosition = Math.max(lastCompletelyVisibleItemPositions[0], lastCompletelyVisibleItemPositions[1]);
                }

                // GridLayoutManager extends LinearLayoutManager, so both the grid and the linear
                // layout built in initView take this branch.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager == null) return;
                    firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                    lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                }

                if (!headerCountReady) {
                    headerCount = adapter.getHeaderLayoutCount();
                    headerCountReady = true;
                }

                // Positions are shifted past the headers and clamped at 0, which also covers the
                // -1 returned when no item is fully visible; with one header, adapter positions 1
                // to 3 become data positions 0 to 2.
                videoHelper.onScroll(Math.max(firstCompletelyVisibleItemPosition - headerCount, 0),
                        Math.max(lastCompletelyVisibleItemPosition - headerCount, 0));
            }
        });
    }

    @Override
    public void onLoadMore() {

        if (videoHelper != null) {
            videoHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A page load is skipped while a pull-to-refresh runs, so the two loads do not overlap and
        // dataOffset is not advanced by both.
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();
            presenter.loadMore(tabName, dataOffset, friendConfig, LOAD_TYPE_PAGE);
        }
    }

    @Override
    public void showRoomData(List<FriendItem> showList, List<BannerInfo> bannerList, List<FriendInfo> recommendList, FriendListExtra extra) {

        // Returns before the views and adapter exist, so a result arriving before initView or
        // after unbinding is dropped.
        if (mRefreshLayout == null || adapter == null || mFriendRecycleView == null || spacingDecoration == null) {
            return;
        }

        mRefreshLayout.setRefreshing(false);

        // 移除旧的横幅头部
        if (headerView != null) {
            // Headers are cleared only when the previous banner header is attached to a parent,
            // and then all headers go, not just that one.
            if (headerView.getParent() != null) {
                adapter.removeAllHeaderView();
            }
        }

        addBannerHeaders(bannerList);

        // The new list replaces the old one and the view returns to the top; after a refresh
        // dataOffset goes from 0 to 20, the offset of the next loadMore.
        adapter.setNewData(showList);
        mFriendRecycleView.scrollToPosition(0);

        // 记录当前已加载的数据偏移量
        dataOffset += 20;
    }

    public final void onRecommendLoaded(List<FriendInfo> recommendList) {

        if (getActivity() == null || recommendList == null || recommendList.isEmpty()) {
            return;
        }
    }

    /**
     * Only banners of type "webview" become headers, each rendering its HTML in a BrowserView;
     * other types and a null list add nothing, and headerView ends up holding the last one added.
     */
    public final void addBannerHeaders(List<BannerInfo> bannerHtmlBeans) {
        if (bannerHtmlBeans != null) {
            for (BannerInfo bannerInfo : bannerHtmlBeans) {
                if ("webview".equals(bannerInfo.getType())) {
                    headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                    BrowserView webView = headerView.findViewById(R.id.webView);
                    String html = bannerInfo.getHtml();
                    webView.loadHtml(html);
                    // Turning off focus in touch mode keeps the web view from taking focus when
                    // tapped.
                    webView.setFocusableInTouchMode(false);
                    adapter.addHeaderView(headerView);
                }
            }
        }
    }

    @Override
    public void showRoomList(List<FriendItem> list) {
        // A null list changes nothing, not even the load-more state; an empty page ends paging and
        // a non-empty one lets the next page be requested. The offset grows by 20 whatever the
        // page size.
        if (list != null && adapter != null) {
            adapter.addData(list);
            if (list.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }

            // 记录当前已加载的数据偏移量
            dataOffset += 20;
        }
    }

    @Override
    public void onRefresh() {
        // The offset is reset before the reload so the first page after a refresh starts at 0.
        dataOffset = 0;
        lastRefreshTime = System.currentTimeMillis();
        if (presenter != null) {
            presenter.loadData(tabName, false, friendConfig, LOAD_TYPE_PAGE, startPos, true);
        }
    }


    /**
     * The first onResume only clears firstResume, since the first load comes from onRealVisible;
     * skipNextRefresh is a one-shot flag set when an item is opened.
     */
    public boolean firstResume = true;
    public boolean skipNextRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // A later resume refreshes only when the fragment is not hidden, isVisible() holds,
            // and the last onRealVisible reported visible.
            if (!hidden) {
                if (this.isVisible() && visible) {
                    refreshIfStale();
                }
            }
        }
        // Runs on every resume, the first included, as long as a presenter exists.
        if (presenter != null) {
            presenter.refreshStatus();
        }
    }

    public final void refreshIfStale() {

        long now = System.currentTimeMillis();
        // Stale means more than 180000 ms since the last load; lastRefreshTime at 0 and now at
        // 200000 gives needRefresh true.
        boolean needRefresh = now - lastRefreshTime > 3 * 60 * 1000;

        // An empty list always reloads with the spinner shown, ignoring both the age check and
        // skipNextRefresh.
        if (adapter != null && adapter.getData().size() <= 0) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        } else if (needRefresh) {
            // The skip flag is consumed only when a stale reload would happen, so it blocks
            // exactly one such reload.
            if (skipNextRefresh) {
                skipNextRefresh = false;
                return;
            }
            onRefresh();
        }
    }

    /**
     * visible comes from onRealVisible and hidden from onHiddenChanged; onResume checks both.
     */
    public boolean visible;
    public boolean hidden;

    @Override
    public void onRealVisible(boolean first, boolean visible) {
        this.visible = visible;
        // Setup waits until the refresh layout is bound; the presenter is created here as well in
        // case initView returned early.
        if (visible && mRefreshLayout != null) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            // On the first visible call the scroll listener is attached and the first page loaded,
            // reading cache when the READ_CACHE preference is set; without a current user nothing
            // is requested.
            if (first) {
                lastRefreshTime = System.currentTimeMillis();
                mRefreshLayout.setRefreshing(true);
                initScrollListener();
                boolean readCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
                if (friendConfig != null) {
                    presenter.loadData(tabName, readCache, friendConfig, LOAD_TYPE_PAGE, startPos, true);
                }
            } else {
                // Later visible calls reload only when stale and reattach the video play listener.
                refreshIfStale();
                videoHelper.reSetPlayListener();
            }
            presenter.refreshStatus();
        }

        // Video is told scrolling is idle when shown and paused when hidden.
        if (videoHelper != null) {
            if (visible) {
                videoHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            } else {
                videoHelper.pause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Un-hiding checks staleness the same way resume and visibility changes do.
        if (!hidden) {
            refreshIfStale();
        }
    }



    @Override
    public void onRoomInfoUpdate(String audioPath, String audioDuration, String account, int position) {

        if (adapter == null) {
            return;
        }

        // position indexes the adapter's data; the friend's greet state is set to "1" and the
        // whole list redrawn.
        FriendItem item = adapter.getItem(position);
        if (item != null) {
            item.friend.setGreetState("1");
        }

        adapter.notifyDataSetChanged();

        // A non-empty audioPath is passed to sendAudio as the clip URL and recorded as a sent
        // voice message.
        if (!TextUtils.isEmpty(audioPath)) {
            sendAudio(audioPath, audioDuration, account);
        }
    }

    @Override
    public void onResult(int type, String content) {

        // sayHello runs only after the permissions from LoginChecker.getPermissions are granted; a
        // refusal shows a toast naming the permission.
        LoginChecker.requestPermissions(getActivity(), new LoginChecker.PermissionCallback() {

            @Override
            public void onRequestSuccess() {
                presenter.sayHello(type, content);
            }

            @Override
            public void onRequestFail(String permission) {
                ToastUtil.show(String.format("请同意%s，才可以使用打招呼功能", permission));
            }
        }, LoginChecker.getPermissions());
    }

    @Override
    public void skipNextAutoRefresh() {
        // Set before an item is opened, so the reload check on returning skips one stale refresh.
        skipNextRefresh = true;
    }

    @Override
    public void onTipMsg(int strId) {

    }

    @Override
    public void onTipMsg(String tip) {
        ToastUtil.show(tip);
    }

    @Override
    public void onRoomUpdate(String roomId, boolean isRefresh) {
        // The roomId text is shown as a toast; a refresh failure stops the spinner, while a page
        // failure marks load-more failed in the adapter.
        ToastUtil.show(roomId);
        if (isRefresh) {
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
    public void showRoomError(String errorTxt) {
        // Does nothing once the list view is unbound, since the dialog is shown against it.
        if (mFriendRecycleView == null)
            return;



        new AlertDialogBuilder(getContext())
                .setTitle("温馨提示")
                .setMessage(errorTxt)
                .setPositiveButton("我确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show(mFriendRecycleView);
    }


    public void showFaceVerifyPopup(String faceVerifyText, View view) {
        View faceVerifyPopupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_reverify_face, null, false);
        // The text view id comes from another module's R class, so the inflated layout must
        // contain a view with that id.
        TextView faceVerifyTextTv = faceVerifyPopupView.findViewById(com.jpushlib.R.id.content_tv);
        // The popup is as wide as the screen minus 30 dp, with the background dimmed to half; each
        // call builds a new one and replaces faceDialog.
        faceDialog = new CustomPopup
                .PopupBuilder(getContext())
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setView(faceVerifyPopupView)
                .size(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        faceDialog.prepare();
        faceVerifyPopupView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceDialog.dismiss();
            }
        });
        faceVerifyTextTv.setText(faceVerifyText);
        faceDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 发送语音消息
     */
    public void sendAudio(String url, String duration, String account) {
        // Each call starts a new thread; AudioSendTask takes account before duration, the reverse
        // of this method's parameter order.
        new Thread(new AudioSendTask(this, url, account, duration)).start();
    }

    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            onFriendItemClick(adapter, position);
        }
    };

    public final void onFriendItemClick(BaseQuickAdapter adapter, int position) {

        FragmentActivity activity = getActivity();

        if (activity == null)
            return;

        // Fast repeated taps are ignored, as are missing items, items without a friend and type-0
        // items.
        if (ClickUtils.isFastClick())
            return;

        FriendItem item = (FriendItem) adapter.getItem(position);
        if (item == null || item.friend == null || item.type == 0)
            return;

        // Set before leaving so the return to this list skips one stale reload.
        skipNextAutoRefresh();

        FriendInfo info = item.friend;

        // The tapped friend is written to Realm through MessageManager's transaction before
        // navigating away.
        MessageManager.getInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(info);
            }
        });

        // A non-empty target is routed as an action; otherwise a chat with the friend's user id
        // opens.
        if (!TextUtils.isEmpty(info.getTarget())) {
            ActionRouter.route(activity, info.getTarget());
        } else {
            Navigator.startChat(activity, info.getUserId());
        }
    }

    public BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The two tag images open the face verification popup with different texts, anchored
            // on the list; other child views do nothing.
            switch (view.getId()) {
                case R.id.tag_img1:
                    showFaceVerifyPopup(getString(R.string.face_self_content), mFriendRecycleView);
                    break;
                case R.id.tag_img2:
                    showFaceVerifyPopup(getString(R.string.face_real_content), mFriendRecycleView);
                    break;
                default:
                    break;
            }
        }
    };

}
