package com.pingan.baselibs.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Content from getContentView() or getContentViewId(), bound before initView(); initDo() runs once
 * the activity is created. Same order as BaseMainFragment, without the title bar.
 */
public abstract class BaseFragment extends Fragment {
    public View contentView;
    public Unbinder unbinder;

    /**
     * A view returned here wins over getContentViewId().
     */
    @Nullable
    public View getContentView() {
        return null;
    }

    /**
     * 0 means no layout.
     */
    @LayoutRes
    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void initDo();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = getContentView();
        if (contentView == null && getContentViewId() != 0)
            contentView = inflater.inflate(getContentViewId(), container, false);

        // Bound before initView() so that bound fields are already set.
        if (contentView != null)
            unbinder = ButterKnife.bind(this, contentView);

        initView();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A view kept by getContentView() is detached so a later onCreateView can add it again.
        if (contentView != null && contentView.getParent() instanceof ViewGroup)
            ((ViewGroup) contentView.getParent()).removeView(contentView);

        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;
        contentView = null;
    }
}
