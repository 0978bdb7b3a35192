/*
 * Shows one tab's feed of dynamic posts as a two-column grid with pull-to-refresh and paged
 * loading. The constructor inflates and binds the layout, then initView wires the adapter and
 * listeners and starts the first fetch. fetchList pages through the API using the offset field.
 * Offset 0 means a refresh that replaces the data; any other offset appends a page. onRefresh
 * resets offset and bumps generation so that answers to older requests are dropped. Tapping an
 * item reloads its detail, patches it into the list and opens the detail screen.
 */
package com.bridevia.dreamapp.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.base.BaseMainFragment;
import com.bridevia.dreamapp.module.dynamic.adapter.DynamicListAdapter;
import com.bridevia.dreamapp.widget.GridSpacingItemDecoration;
import com.google.gson.Gson;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.ApiErrors;

import api.DynamicApi;

import util.ScreenUtils;
import util.ToastUtil;

import model.BlogUserRef;
import result.DynamicListResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

import io.reactivex.functions.Function;

import callback.ResultCallback;
import callback.SafeCallback;

import org.reactivestreams.Publisher;

public class DynamicListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    public static final String KEY_TAB_NAME = "tabName";
    public static final String KEY_SPAN_COUNT = "spanCount";
    public static final int DEFAULT_SPAN_COUNT = 2;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mFriendRecycleView;

    public boolean loaded;
    public DynamicListAdapter adapter;
    public Activity activity;
    public BaseMainFragment fragment;
    /**
     * Items loaded so far, which is also the start index of the next page request; 0 makes the
     * next fetch a refresh.
     */
    public int offset;// 已加载条数
    public List<DynamicModel> dynamicList;
    public int gridSpanCount = DEFAULT_SPAN_COUNT;
    public String tabName;          //页签名称
    /**
     * Time in ms of the last refresh or load-more request, read by refreshIfStale; it stays 0
     * until one of those runs.
     */
    public long lastRefreshTime;
    public GridSpacingItemDecoration spacingDecoration;
    /**
     * Set by requestPage when a load-more request fails, so that onComplete does not then mark
     * loading complete over the failed state.
     */
    private boolean loadMoreFailed;
    /**
     * Bumped by each onRefresh; every fetch captures it, and its callbacks do nothing once it has
     * changed.
     */
    private int generation;

    public DynamicListView(@NonNull BaseMainFragment fragment, String tabName) {
        super(fragment.getActivity());
        activity = fragment.getActivity();
        this.fragment = fragment;
        this.tabName = tabName;
        // Inflating with this view as parent attaches the layout and returns this view itself, so
        // the binding fills this view's bound fields.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dynamic_list, this);
        ButterKnife.bind(view, this);
        initView();
    }

    public final void initView() {
        mFriendRecycleView.setBackgroundColor(Color.WHITE);
        mFriendRecycleView.setClipToPadding(false);
        mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mFriendRecycleView.setLayoutManager(new GridLayoutManager(activity, DEFAULT_SPAN_COUNT,
                RecyclerView.VERTICAL, false));
        mFriendRecycleView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(2f), ScreenUtils.dp2px(2f)));

        adapter = new DynamicListAdapter();
        adapter.setOnLoadMoreListener(this, mFriendRecycleView);
        mFriendRecycleView.setAdapter(adapter);
        ((SimpleItemAnimator) mFriendRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
        mRefreshLayout.setOnRefreshListener(this);

        dynamicList = new ArrayList<>();
        // offset is still 0 here, so this first load runs as a refresh and shows the spinner.
        fetchList(false);
    }

    /**
     * Asks for 20 items from the current offset. A request error is shown as a toast and turned
     * into an empty completion, so fetchList's subscriber gets onComplete with no page. For a
     * load-more, it also records the failure and puts the adapter footer into its failed state.
     */
    public final Flowable<DynamicListResult> requestPage(boolean headLine, boolean refresh) {
        return DynamicApi.getDynamicList(tabName, offset, 20, headLine)
                .onErrorResumeNext(new Function<Throwable, Publisher<DynamicListResult>>() {

                    @Override
                    public Publisher<DynamicListResult> apply(Throwable throwable) throws Exception {
                        ToastUtil.show(ApiErrors.getMessage(throwable));
                        if (!refresh) {
                            loadMoreFailed = true;
                            adapter.loadMoreFail();
                        }
                        return Flowable.empty();
                    }
                });
    }

    public final void fetchList(boolean headLine) {
        // Chosen from offset before the request: on the first load or after onRefresh it is 0.
        boolean refresh = offset == 0;
        final int gen = generation;
        if (refresh) {
            mRefreshLayout.setRefreshing(true);
        }
        // Cleared per request so that an earlier failed load-more does not block this one from
        // completing.
        loadMoreFailed = false;
        requestPage(headLine, refresh).subscribeWith(new SafeCallback<DynamicListResult>() {
            private int size;

            @Override
            public void onSafeNext(DynamicListResult dynamicModelPage) {
                // A null page, or one answering a request made before the latest refresh, is
                // dropped and leaves size at 0.
                if (dynamicModelPage == null || gen != generation) {
                    return;
                }
                size = dynamicModelPage.getList().size();
                if (refresh) {
                    dynamicList = dynamicModelPage.getList();
                    adapter.setNewData(dynamicModelPage.getList());
                } else {
                    adapter.addData(dynamicModelPage.getList());
                }
            }

            @Override
            public void onError(String msg) {
                if (gen != generation) {
                    return;
                }
                ToastUtil.show(msg);
                if (refresh) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (gen != generation) {
                    return;
                }
                // Example: at offset 20, a load-more returning 0 items calls loadMoreEnd and
                // offset stays 20. One returning 20 items calls loadMoreComplete and offset
                // becomes 40. After a failed load-more, size is 0, so the same offset is asked for
                // again.
                if (refresh) {
                    mRefreshLayout.setRefreshing(false);
                } else if (!loadMoreFailed) {
                    if (size == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                offset += size;
            }
        });
    }

    public void refreshIfStale() {
        // Refreshes only when more than 60 seconds (60 * 1000 ms) have passed since the last
        // refresh or load-more request; while lastRefreshTime is still 0, the first call always
        // refreshes.
        boolean isOutDate = System.currentTimeMillis() - lastRefreshTime > 60 * 1000;
        if (!isOutDate) {
            return;
        }
        onRefresh();
    }

    /**
     * Fetches the item's current detail and replaces the entry at position with it. It then opens
     * the detail screen with the whole adapter list as JSON plus the position, through the
     * fragment with request code 101. A null result changes nothing; an error shows the server
     * message or a fixed fallback text.
     */
    public final void openDetail(DynamicModel item, final int position) {
        //先校验该动态是否已下线，下线则提示；否则刷新该条数据并进入详情
        DynamicApi.getDynamicDetail(item.getId())
                .subscribe(new ResultCallback<BlogUserRef>() {
                    @Override
                    public void onSuccess(BlogUserRef dataResult) {
                        super.onSuccess(dataResult);
                        if (dataResult != null && dataResult.data != null && adapter != null) {
                            final DynamicModel mNewModel = dataResult.data;
                            adapter.getData().set(position, mNewModel);
                            adapter.notifyItemChanged(position);
                            //校验数据后当前位置item正常跳转到动态详情
                            Intent it = new Intent(activity, DynamicDetailActivity.class);
                            it.putExtra("data", new Gson().toJson(adapter.getData()));
                            it.putExtra("position", position);
                            fragment.startActivityForResult(it, 101);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(TextUtils.isEmpty(msg) ? "查看该详情失败，请刷新列表" : msg);
                    }
                });
    }

    /**
     * Replaces both the adapter data and dynamicList; a null list or missing adapter leaves both
     * as they are.
     */
    public void setDynamicList(List<DynamicModel> dynamicList) {
        if (adapter != null && dynamicList != null) {
            adapter.setNewData(dynamicList);
            this.dynamicList = dynamicList;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除Item
     *
     * @param itemPosition item索引
     */
    public void removeItem(int itemPosition) {
        // The condition also points dynamicList at the adapter's data, so the removal acts on the
        // list the adapter shows; an index outside 0 to size-1 does nothing.
        if (adapter != null && itemPosition >= 0 && itemPosition < (dynamicList = adapter.getData()).size()) {
            dynamicList.remove(itemPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicModel item = (DynamicModel) adapter.getItem(position);
        if (null != item) {
            openDetail(item, position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh runs, because offset is 0 then and a fetch started now would
        // itself be treated as a refresh.
        if (!mRefreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();
            fetchList(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting offset makes fetchList treat this as a refresh; the generation bump makes
        // callbacks of any request still in flight return early.
        offset = 0;
        generation++;
        lastRefreshTime = System.currentTimeMillis();
        fetchList(false);
    }
}
