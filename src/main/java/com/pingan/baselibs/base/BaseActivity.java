package com.pingan.baselibs.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pingan.baselibs.widget.TitleLayout;

/**
 * Builds the screen as title bar (optional) + content, binds the views, then runs initView() and
 * initDo(). The activity is the click listener of the title bar's back and right text.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read right after getContentViewId(): true gives dark status bar icons, false leaves the status
     * bar as the subclass set it.
     */
    public boolean isStatusBarTextBlack = true;
    public View contentView;
    public Unbinder unbinder;
    public TitleLayout titleLayout;

    /**
     * A view returned here wins over the layout of getContentViewId().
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

    /**
     * Override to return false to drop the title bar; getTitleBar() then returns null.
     */
    public boolean showTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getContentViewId() always runs, as subclasses set up the status bar in it.
        contentView = getContentView();
        int layoutId = getContentViewId();

        if (showTitleBar()) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            titleLayout = new TitleLayout(this);
            linearLayout.addView(titleLayout);
            if (contentView == null && layoutId != 0)
                contentView = getLayoutInflater().inflate(layoutId, linearLayout, false);
            // A view built in code fills the space below the title bar.
            if (contentView != null && contentView.getLayoutParams() == null)
                linearLayout.addView(contentView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            else if (contentView != null)
                linearLayout.addView(contentView);
            setContentView(linearLayout);
        } else if (contentView != null) {
            setContentView(contentView);
        } else if (layoutId != 0) {
            setContentView(layoutId);
        }

        // Subclasses set the flag in getContentViewId(), so it is read only now.
        if (isStatusBarTextBlack)
            new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
                    .setAppearanceLightStatusBars(true);

        // Bound after the content is set, so bound fields are ready in initView().
        unbinder = ButterKnife.bind(this);

        initView();
        initDo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;
    }

    /**
     * The title bar's back returns here and finishes the screen; subclasses call super first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.jpushlib.R.id.tv_title_back) {
            finish();
        }
    }

    public Context getMContext() {
        return this;
    }

    @Nullable
    public TitleLayout getTitleBar() {
        return titleLayout;
    }

    /**
     * Shows the title bar's back; a tap finishes the screen through onClick.
     */
    public void setBack() {
        if (titleLayout != null) {
            titleLayout.setLeftClickListener(this);
        }
    }

    /**
     * Also covers setTitle(int), which the framework routes here.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleLayout != null) {
            titleLayout.setTitle(title);
        }
    }

    /**
     * Right text in the given color; a tap reaches onClick with id tv_title_right.
     */
    public void setTitleRightText(String text, @ColorRes int colorRes) {
        if (titleLayout != null) {
            titleLayout.setRightText(text, this);
            titleLayout.setRightTextColor(colorRes);
        }
    }

    public void setTitleRightText(String text, View.OnClickListener listener) {
        if (titleLayout != null) {
            titleLayout.setRightText(text, listener);
        }
    }

    public void setBackGroup(@ColorRes int colorRes) {
        getWindow().setBackgroundDrawableResource(colorRes);
    }
}
