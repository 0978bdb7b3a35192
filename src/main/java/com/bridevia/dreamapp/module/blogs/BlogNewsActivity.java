/*
 * Interaction-reminder screen that pages through blog news items with pull-to-refresh and
 * load-more. It acts as the presenter's view: onRefresh and onLoadMoreRequested ask
 * BlogNewsPresenter for the page at the current offset. The presenter then answers through
 * showGifts or showGiftError. offset is the shared paging state: zero means the reply replaces the
 * list and ends the refresh spinner, and any other value means it appends and settles the
 * load-more footer. A row tap asks the presenter for the full post, which comes back through
 * onGiftSelected to open the detail screen, while an avatar tap opens the author's profile
 * directly.
 */
package com.bridevia.dreamapp.module.blogs;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.mvp.presenter.BlogNewsPresenter;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import util.ClickUtils;
import utils.StringUtils;
import util.ToastUtil;

import model.BlogItem;
import model.BlogUserRef;

import app.route.Navigator;

import live.ui.GiftListView;

import java.util.List;

public class BlogNewsActivity extends BaseActivity implements GiftListView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;

    public BlogNewsPresenter presenter;
    public BlogNewsAdapter adapter;
    /**
     * Start of the next page to request; it is reset to 0 on refresh and grows by 20 for each page
     * the presenter returns as a non-null list.
     */
    public int offset;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_news;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("互动提醒");
    }

    @Override
    public void initDo() {
        presenter = new BlogNewsPresenter(this);
        adapter = new BlogNewsAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        //空布局
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_hint, null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("您还没有新的消息哦");
        adapter.setEmptyView(emptyView);
        // The first page is loaded straight away through the same path as a manual
        // pull-to-refresh.
        onRefresh();
    }

    @Override
    public void showGifts(List<BlogItem> list) {
        rv_list.setVisibility(View.VISIBLE);
        // offset 0 means this reply answers a refresh, so the list is replaced rather than
        // appended to.
        if (offset == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(list);
        } else {
            // On load-more, a null list counts as a failure, and an empty list ends paging so no
            // further load-more is triggered.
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
        }
        // The offset advances even for an empty page; for example, after a refresh and one
        // load-more it is 40, whatever the pages held.
        if (list != null) {
            offset += 20;
        }
    }

    @Override
    public void showGiftError(String error) {
        // Replies that arrive after the activity has begun finishing are ignored, so no toast or
        // view update runs.
        if (isFinishing()) return;
        rv_list.setVisibility(View.VISIBLE);
        ToastUtil.show(error);
        // The offset shows which request failed: on a refresh only the spinner stops, and on a
        // load-more the footer switches to its retry state.
        if (offset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onGiftSelected(BlogUserRef giftModel, int position) {
        // Called once the presenter has the post detail; its data is passed to the detail screen
        // as JSON along with the row position.
        Navigator.openBlogDetail(this, StringUtils.toJson(giftModel.data), position);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        // The spinner is switched on here because a call from code, as from initDo, does not show
        // it by itself.
        refreshLayout.setRefreshing(true);
        presenter.loadNews(offset);
    }

    @Override
    public void onLoadMoreRequested() {
        // It requests from the current offset, which the last successful reply already moved
        // forward.
        presenter.loadNews(offset);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A null item, possible if the position is out of range, is ignored.
        BlogItem net = (BlogItem) adapter.getItem(position);
        if (net == null) {
            return;
        }
        // It loads the full post by id rather than opening it at once; the result comes back
        // through onGiftSelected.
        presenter.getBlogDetail(net.blogId, position);
    }

    @Override
    public void onTipMsg(int msgResId) {
    }

    @Override
    public void onTipMsg(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops the presenter from calling back into this destroyed activity.
            presenter.detachView();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        BlogItem net = (BlogItem) adapter.getItem(position);
        if (net == null) {
            return;
        }
        int viewId = view.getId();
        // Only the avatar is registered as a child click in BlogNewsAdapter, so other child ids
        // never reach here.
        if (viewId == R.id.iv_head) {
            Navigator.openUserProfile(this, net.userId);
        }
    }
}
