/*
 * Shows a paged grid of dynamics for one tab, with pull-to-refresh and load-more, fetched from
 * DynamicApi 20 at a time. onCreate reads the arguments built by newArguments, getContentView
 * builds the swipe layout around the grid once, and initDo starts the first load. loadDynamics,
 * requestDynamics and the subscriber share three values. Offset decides between a first page and
 * an appended page. loadMoreFailed records a failed later page after requestDynamics turns its
 * error into an empty result. Generation lets onRefresh discard answers still in flight from
 * before it.
 */
package com.bridevia.dreamapp.module.dynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.module.dynamic.adapter.DynamicListAdapter;
import com.bridevia.dreamapp.widget.GridSpacingItemDecoration;
import com.pingan.baselibs.base.BaseFragment;
import com.dalretec.modellib.net.ApiErrors;

import api.DynamicApi;
import data.UserManager;

import util.ToastUtil;

import result.DynamicListResult;

import io.reactivex.Flowable;

import callback.SafeCallback;

public class DynamicListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String ARG_TAB_NAME = "tabName";
    public static final String ARG_SPAN_COUNT = "spanCount";
    public static final int DEFAULT_SPAN_COUNT = 2;

    public RecyclerView recyclerView;
    public DynamicListAdapter adapter;
    public GridSpacingItemDecoration itemDecoration;
    public SwipeRefreshLayout refreshLayout;

    public boolean contentCreated;
    public String tabName;
    /**
     * Column count, read from the arguments in onCreate and used once when getContentView builds
     * the GridLayoutManager.
     */
    public int spanCount = DEFAULT_SPAN_COUNT;
    public int offset;
    /**
     * Set by the error handler in requestDynamics, so onComplete does not overwrite the failed
     * load-more state with end or complete.
     */
    private boolean loadMoreFailed;
    /**
     * Raised by each refresh. Every request keeps the value it started with and ignores its own
     * callbacks once the two differ.
     */
    private int generation;

    public static Bundle newArguments(String tabName, int spanCount) {
        Bundle data = new Bundle();
        data.putString(ARG_TAB_NAME, tabName);
        data.putInt(ARG_SPAN_COUNT, spanCount);
        return data;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public View getContentView() {
        Log.e("DynamicListFragment", "getContentView");
        FragmentActivity context = getActivity();
        // With no attached activity, null is returned and contentCreated stays false, so a later
        // call still builds the views.
        if (context == null) {
            return null;
        }
        if (!contentCreated) {
            recyclerView = new RecyclerView(context);
            recyclerView.setBackgroundColor(Color.WHITE);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new DynamicListAdapter();
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
            refreshLayout = new SwipeRefreshLayout(context);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, com.quyx.dream.R.color.blue_57aef5));
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.addView(recyclerView);
            contentCreated = true;
        }
        return refreshLayout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDo() {
        // The spinner is shown first because the first page's onComplete or onError is what hides
        // it.
        refreshLayout.setRefreshing(true);
        loadDynamics(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabName = arguments.getString(ARG_TAB_NAME);
            spanCount = arguments.getInt(ARG_SPAN_COUNT, DEFAULT_SPAN_COUNT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        adapter = null;
        refreshLayout = null;
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is running, so load-more cannot append to a list the refresh is
        // about to replace.
        if (!refreshLayout.isRefreshing()) {
            loadDynamics(false);
        }
    }

    public final void loadDynamics(final boolean isFirstPage) {
        Log.e("DynamicListFragment", "getContentView");
        // With no current user nothing is requested, and stopping the spinner keeps a
        // pull-to-refresh from spinning with no end.
        if (UserManager.getCurrentUser() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // First-page handling follows the offset, not the isFirstPage argument, which is only
        // passed on as notify. After onRefresh the offset is 0, so the result replaces the list.
        final boolean firstPage = offset == 0;
        final int gen = generation;
        loadMoreFailed = false;
        requestDynamics(isFirstPage,firstPage).subscribe(new SafeCallback<Object>() {
            private int count;

            @Override
            public void onSafeNext(@Nullable Object result) {
                // Answers from before a refresh, and null results, are dropped and leave count at
                // 0.
                if(result == null || gen != generation) return ;
                DynamicListResult listResult = (DynamicListResult) result;
                count = listResult.getList().size();
                if (firstPage) {
                    adapter.setNewData(listResult.getList());
                } else {
                    adapter.addData(listResult.getList());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (gen != generation) {
                    return;
                }
                if (firstPage) {
                    refreshLayout.setRefreshing(false);
                } else if (!loadMoreFailed) {
                    if (count == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Offset grows by the items received, e.g. 0, 20, 40; an empty page or an error
                // that requestDynamics turned into an empty stream leaves it where it was.
                offset += count;
            }

            @Override
            public void onError(String errorMsg) {
                if (gen != generation) {
                    return;
                }
                // The first page stops its spinner, while a later page reports the failure to the
                // adapter.
                ToastUtil.show(errorMsg);
                if (firstPage) {
                    refreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public final Flowable<DynamicListResult> requestDynamics(final boolean notify, final boolean isFirstPage) {
        // Requests a page of 20 from the current offset. On error the message is shown and an
        // empty stream takes the result's place, so the subscriber completes with count 0 and the
        // offset does not move.
        return DynamicApi.getDynamicList(tabName, offset, 20, notify)
                .onErrorResumeNext((Throwable throwable) -> {
                    ToastUtil.show(ApiErrors.getMessage(throwable));
                    // For a later page the adapter is told the load failed, and the flag keeps
                    // onComplete from calling loadMoreEnd on the empty result.
                    if (!isFirstPage) {
                        loadMoreFailed = true;
                        adapter.loadMoreFail();
                    }
                    return Flowable.empty();
                });
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes the next load a first page, and raising generation makes
        // every earlier request ignore its results.
        offset = 0;
        generation++;
        loadDynamics(false);
    }
}
