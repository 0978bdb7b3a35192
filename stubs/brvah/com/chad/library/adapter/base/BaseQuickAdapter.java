// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served by any registry): the called members only.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, one layout per row, with header and footer views,
 * an empty view, and a load-more footer that asks for the next page when it comes into view.
 * Rows are laid out as: headers, items (or the empty view), load-more footer, footers.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private SpanSizeLookup spanSizeLookup;
    private boolean loadMoreEnabled;
    private boolean loading;
    private LoadMoreView loadMoreView;
    private int loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * In this stub, every data change redraws all rows through notifyDataSetChanged. The library's
     * adapter notifies only the affected range (for example notifyItemInserted or
     * notifyItemChanged), so item animations and partial rebinds do not happen here.
     */
    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    /** Replaces the item at the index and redraws it. */
    public void setData(int index, T item) {
        mData.set(index, item);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    public void bindToRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.setAdapter(this);
    }

    /** The child view of the row at the adapter position (headers counted), or null when it is not laid out. */
    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : ((BaseViewHolder) holder).getView(viewId);
    }

    // --- headers, footers, empty view ---

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        if (headerLayout != null) {
            headerLayout.removeView(header);
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Shown in place of the rows while there are none. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyView != null && mData.isEmpty();
    }

    // --- load more ---

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView view) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        if (recyclerView == null) {
            recyclerView = view;
        }
        if (view.getAdapter() != this) {
            view.setAdapter(this);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    public void loadMoreComplete() {
        loading = false;
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        loading = false;
        loadMoreStatus = LoadMoreView.STATUS_FAIL;
        notifyDataSetChanged();
    }

    /** No more pages: the footer shows its end state, or goes away when there is no end view. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreStatus = LoadMoreView.STATUS_END;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        if (!loadMoreEnabled || loadMoreListener == null || mData.isEmpty()) {
            return 0;
        }
        if (loadMoreStatus == LoadMoreView.STATUS_END && (loadMoreView == null || loadMoreView.getLoadEndViewId() == 0)) {
            return 0;
        }
        return 1;
    }

    // --- RecyclerView.Adapter ---

    @Override
    public int getItemCount() {
        int rows = showsEmptyView() ? 1 : mData.size() + getLoadMoreViewCount();
        return getHeaderLayoutCount() + rows + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (showsEmptyView()) {
            return index == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        // In this stub, the load-more footer comes before the footer views. In the library's
        // adapter it comes after them, at header count plus item count plus footer count.
        return index - mData.size() < getLoadMoreViewCount() ? LOADING_VIEW : FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    private static boolean isFixedView(int viewType) {
        return viewType == HEADER_VIEW || viewType == LOADING_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                view = detach(headerLayout);
                break;
            case FOOTER_VIEW:
                view = detach(footerLayout);
                break;
            case EMPTY_VIEW:
                view = detach(emptyView);
                break;
            case LOADING_VIEW:
                // With no LoadMoreView set, this stub builds a plain TextView footer with fixed
                // Chinese captions. The library's adapter instead starts with a SimpleLoadMoreView
                // and inflates that layout.
                view = loadMoreView != null
                        ? LayoutInflater.from(mContext).inflate(loadMoreView.getLayoutId(), parent, false)
                        : new TextView(mContext);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == LOADING_VIEW) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a tap on the failed footer tries the page again
                    if (loadMoreStatus == LoadMoreView.STATUS_FAIL) {
                        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (!isFixedView(viewType)) {
            final K rowHolder = holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = rowHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                    }
                }
            });
        }
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            bindLoadMore(holder.itemView);
        } else if (!isFixedView(viewType)) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    /**
     * Shows the footer's state; a footer coming into view while idle asks for the next page.
     */
    private void bindLoadMore(View footer) {
        if (loadMoreStatus == LoadMoreView.STATUS_DEFAULT && !loading) {
            loading = true;
            loadMoreStatus = LoadMoreView.STATUS_LOADING;
            footer.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
        if (loadMoreView != null) {
            loadMoreView.status = loadMoreStatus;
            loadMoreView.convert(footer);
        } else {
            ((TextView) footer).setText(loadMoreStatus == LoadMoreView.STATUS_FAIL ? "加载失败，点击重试"
                    : loadMoreStatus == LoadMoreView.STATUS_END ? "没有更多了" : "正在加载…");
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFixedView(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                }
            });
        }
    }
}
