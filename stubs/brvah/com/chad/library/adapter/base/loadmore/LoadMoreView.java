// Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView (not served by any registry): the called members only.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

/**
 * The footer row shown while more rows load: its layout and the ids of its three states.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public int status = STATUS_DEFAULT;

    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    /** 0: no end view, the footer goes away when all rows are loaded. */
    public abstract int getLoadEndViewId();

    /** Shows the view of the current state in the footer. */
    public void convert(View footer) {
        show(footer, getLoadingViewId(), status == STATUS_LOADING);
        show(footer, getLoadFailViewId(), status == STATUS_FAIL);
        show(footer, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(View footer, int id, boolean visible) {
        if (id != 0) {
            footer.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
