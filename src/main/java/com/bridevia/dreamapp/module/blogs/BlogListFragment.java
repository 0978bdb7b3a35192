/*
 * Each refresh starts the list over: onRefresh resets offset to 0, bumps generation and calls
 * load, which asks DynamicApi for 20 posts of the current type from that offset. The response
 * either replaces the adapter's data (offset 0) or appends to it, and offset grows by the count
 * received. Every response first compares the generation it was started under with the current
 * one, so a page from before a later refresh is dropped. Load-more requests are ignored while the
 * refresh spinner shows, and once any page has arrived each onResume refreshes the whole list.
 */
package com.bridevia.dreamapp.module.blogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridevia.dreamapp.module.dynamic.SpaceItemDecoration;
import com.bridevia.dreamapp.module.dynamic.adapter.DynamicListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.quyx.dream.R;

import api.DynamicApi;
import app.route.Navigator;
import callback.SafeCallback;
import result.DynamicListResult;
import util.ScreenUtils;
import util.ToastUtil;
import utils.StringUtils;

/**
 * A paged grid of posts of one kind (argument "type", e.g. "myblog" for the user's own), 20 at a
 * time; with "autoLoad" the first page loads when the page is first shown. A post opens its
 * detail.
 */
public class BlogListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    public RecyclerView rv_list;
    public SwipeRefreshLayout refreshLayout;

    public DynamicListAdapter adapter;
    public String type;
    public boolean autoLoad;
    /**
     * Set by the first successful response; from then on, every onResume reloads from the start.
     */
    public boolean loaded;
    /**
     * Posts received since the last refresh; 0 makes the next load a refresh.
     */
    public int offset;
    /**
     * Bumped by each refresh and captured by each load, so responses from before the latest
     * refresh are ignored.
     */
    private int generation;

    @Override
    public void parseBundle(@NonNull Bundle bundle) {
        super.parseBundle(bundle);
        type = bundle.getString("type");
        autoLoad = bundle.getBoolean("autoLoad", false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_blog_list;
    }

    @Override
    public void initView() {
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_list.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(2f), ScreenUtils.dp2px(2f)));
        adapter = new DynamicListAdapter();
        adapter.setOnLoadMoreListener(this, rv_list);
        adapter.setOnItemClickListener(this);
        rv_list.setAdapter(adapter);
        View empty = getLayoutInflater().inflate(R.layout.view_empty_hint, null);
        adapter.setEmptyView(empty);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initDo() {
    }

    @Override
    public void onRealVisible(boolean first, boolean visible) {
        if (first && visible && autoLoad) {
            onRefresh();
        }
    }

    /**
     * Back from a detail (a post may be gone), the list is loaded again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        offset = 0;
        // A load still running for the old list now carries a stale generation and its result will
        // be dropped.
        generation++;
        refreshLayout.setRefreshing(true);
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        // During a refresh offset is 0, so a load here would count as a second refresh instead of
        // a next page.
        if (!refreshLayout.isRefreshing()) {
            load();
        }
    }

    public final void load() {
        // Captured before the request, because offset changes when the response arrives.
        final boolean refresh = offset == 0;
        final int gen = generation;
        DynamicApi.getDynamicList(type, offset, 20, refresh).subscribe(new SafeCallback<DynamicListResult>() {
            @Override
            public void onSafeNext(DynamicListResult result) {
                // Skipped when refreshLayout is null or a later refresh has started since this
                // request.
                if (refreshLayout == null || gen != generation) {
                    return;
                }
                loaded = true;
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                    adapter.setNewData(result.getList());
                } else if (result.getList().isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(result.getList());
                    adapter.loadMoreComplete();
                }
                // For example, after a refresh returns 20 posts offset is 20, so the next page
                // asks from 20; after an empty page it stays the same.
                offset += result.getList().size();
            }

            @Override
            public void onError(String msg) {
                if (refreshLayout == null || gen != generation) {
                    return;
                }
                ToastUtil.show(msg);
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    // On a failed next page the adapter shows its failed footer; offset is
                    // unchanged, so the same page is asked for again.
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is passed to the detail screen as JSON together with its position.
        DynamicModel item = (DynamicModel) adapter.getItem(position);
        if (item != null) {
            Navigator.openBlogDetail(getActivity(), StringUtils.toJson(item), position);
        }
    }
}
