/*
 * Sets each item's offsets from its adapter position and the layout manager. Grids split the
 * horizontal gap across the columns, horizontal lists put gaps left of items, and every other
 * manager puts gaps above them. includeEdge adds the same gap at the outer edges.
 */
package com.netease.nim.uikit.common.ui.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a list or grid: horizontal and vertical spacing, and with
 * includeEdge the same gap at the outer edges.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int hSpacing;
    public final int vSpacing;
    public final boolean includeEdge;

    public SpacingDecoration(int hSpacing, int vSpacing, boolean includeEdge) {
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) manager).getSpanCount();
            // The column is the position modulo the span count, which matches the layout only when
            // each item takes one span.
            int column = position % span;
            if (includeEdge) {
                // Span 3, gap 30: left and right are 30/10, 20/20 and 10/30, so inner gaps are 30,
                // outer edges 30, and each item gives up 40.
                outRect.left = hSpacing - column * hSpacing / span;
                outRect.right = (column + 1) * hSpacing / span;
                // Only the first row gets a top gap, and every row a bottom one, so each gap
                // appears once.
                outRect.top = position < span ? vSpacing : 0;
                outRect.bottom = vSpacing;
            } else {
                // Span 3, gap 30: left and right are 0/20, 10/10 and 20/0, so inner gaps are 30,
                // edges 0, and each item gives up 20.
                outRect.left = column * hSpacing / span;
                outRect.right = hSpacing - (column + 1) * hSpacing / span;
                outRect.top = position >= span ? vSpacing : 0;
            }
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            // Without the edge the first item has no left gap; with it, the last item also gets a
            // right one.
            outRect.left = position == 0 && !includeEdge ? 0 : hSpacing;
            outRect.top = includeEdge ? vSpacing : 0;
            outRect.bottom = includeEdge ? vSpacing : 0;
            outRect.right = includeEdge && position == state.getItemCount() - 1 ? hSpacing : 0;
        } else {
            // Vertical lists, other managers and no manager all use this branch.
            outRect.top = position == 0 && !includeEdge ? 0 : vSpacing;
            outRect.left = includeEdge ? hSpacing : 0;
            outRect.right = includeEdge ? hSpacing : 0;
            outRect.bottom = includeEdge && position == state.getItemCount() - 1 ? vSpacing : 0;
        }
    }
}
