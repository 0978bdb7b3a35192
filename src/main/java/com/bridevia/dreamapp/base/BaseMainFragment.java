/*
 * Builds each main fragment's root view as a vertical LinearLayout: an optional TitleLayout on
 * top, then the subclass's content. Content comes from getContentView() if it returns a view,
 * otherwise from inflating getContentViewId(). ButterKnife binds against that root, and initView()
 * runs before the root is returned; initDo() runs later, from onActivityCreated. onDestroyView
 * detaches the content view and unbinds, and it resets the fields that creation set.
 */
package com.bridevia.dreamapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pingan.baselibs.widget.TitleLayout;

import g9.MainFragmentContract;

import s1.LogFactory;
import s1.Logger;

public abstract class BaseMainFragment extends Fragment implements MainFragmentContract {
    /**
     * Tagged with the runtime subclass's simple name, so each concrete fragment logs under its own
     * name.
     */
    public Logger logger = LogFactory.create(getClass().getSimpleName()).withDefaults().build();
    public View contentView;
    public Unbinder unbinder;
    public TitleLayout titleLayout;

    /**
     * Null when shouldShowTitle() returned false, or before onCreateView has run.
     */
    @Nullable
    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        if (shouldShowTitle()) {
            titleLayout = new TitleLayout(getActivity());
            linearLayout.addView(titleLayout);
        }

        // A view from getContentView() takes priority over the layout id. An id of 0 means nothing
        // is inflated, so the root may hold only the title bar.
        contentView = getContentView();
        if (contentView == null && getContentViewId() != 0)
            contentView = inflater.inflate(getContentViewId(), container, false);

        if (contentView != null)
            linearLayout.addView(contentView);

        // Binds against the whole root so ids in both the title and the content are found. It must
        // run before initView() so bound fields are already set there.
        unbinder = ButterKnife.bind(this, linearLayout);

        initView();

        return linearLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the content view lets a view that getContentView() hands back again be added
        // to a fresh root. Android's addView throws if the child still has a parent.
        if (contentView != null && contentView.getParent() != null)
            if (contentView.getParent() instanceof ViewGroup)
                ((ViewGroup) contentView.getParent()).removeView(contentView);

        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;
        contentView = null;
    }

    /**
     * Override and return false to omit the title bar; titleLayout then stays null.
     */
    public boolean shouldShowTitle() {
        return true;
    }

    public void hideViews(View... views) {
        for (View v : views) {

        }
    }

    public void setTitleBackgroundColor(int color) {
        // Without a title bar the call is silently ignored.
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(color);
        }
    }

    /**
     * Resolves the string resource and delegates to setTitle.
     */
    public void setTitleRes(@StringRes int textRes) {
        setTitle(getString(textRes));
    }

    public void setTitle(@Nullable CharSequence title) {
        titleLayout.setTitle(title);
    }

    public void setLeftIconRes(@DrawableRes int iconRes) {
    }

    public void setCaption(@Nullable String caption) {
    }

    public void setCaptionWithColor(@Nullable String caption, int color) {
    }

    public void setRightIconRes(@DrawableRes int iconRes) {
    }
}
