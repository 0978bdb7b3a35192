/*
 * Insets each item 5dp on every side, so neighbouring items sit 10dp apart.
 */
package com.bridevia.dreamapp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A 5dp gap around each item.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The dp value becomes pixels rounded to the nearest whole pixel, e.g. density 2.75 gives
        // 13.75 + 0.5, which is 14px.
        int gap = (int) (5 * view.getResources().getDisplayMetrics().density + 0.5f);
        outRect.set(gap, gap, gap, gap);
    }
}
