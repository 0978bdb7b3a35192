package com.pingan.baselibs.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * FrameLayout that inflates getViewId() into itself and binds its views (the view is both target
 * and source), then calls init(). Every constructor does the same, so it works in code and in XML.
 */
public class BaseFrameView extends FrameLayout {
    public Unbinder unbinder;

    public BaseFrameView(@NonNull Context context) {
        super(context);
        setupView();
    }

    public BaseFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public BaseFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        if (getViewId() != 0)
            LayoutInflater.from(getContext()).inflate(getViewId(), this, true);
        unbinder = ButterKnife.bind(this, this);
        init();
    }

    /**
     * Layout inflated into this view; 0 means none.
     */
    @LayoutRes
    public int getViewId() {
        return 0;
    }

    /**
     * Runs right after inflating and binding, still inside the constructor; subclass fields with
     * initialisers are not set yet.
     */
    public void init() {
    }

    /**
     * Unbinds the views; safe to call more than once.
     */
    public void destroyView() {
        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;
    }
}
