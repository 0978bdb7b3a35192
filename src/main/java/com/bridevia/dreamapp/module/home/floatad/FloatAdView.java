package com.bridevia.dreamapp.module.home.floatad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The floating ad at the side of a home list; FloatAdController moves it aside while the list
 * scrolls.
 */
public class FloatAdView extends FrameLayout {

    public FloatAdView(Context context) {
        super(context);
    }

    public FloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
