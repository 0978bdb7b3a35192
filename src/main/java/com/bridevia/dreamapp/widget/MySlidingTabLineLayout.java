package com.bridevia.dreamapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * Tab strip of a pager with a line under the selected title.
 */
public class MySlidingTabLineLayout extends SlidingTabLayout {

    public MySlidingTabLineLayout(Context context) {
        super(context);
    }

    public MySlidingTabLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
