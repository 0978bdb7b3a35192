package com.pingan.baselibs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Tab strip of a pager whose tabs may carry an icon (a picture address) left of the title: the
 * selected tab shows its selected icon.
 */
public class MyIconTabLayout extends SlidingTabLayout {

    public static class IconTab {
        public String title;
        public String icon;
        public String selectedIcon;

        public IconTab(String title, String icon, String selectedIcon) {
            this.title = title;
            this.icon = icon;
            this.selectedIcon = selectedIcon;
        }
    }

    public ArrayList<IconTab> tabs = new ArrayList<>();

    private final SparseArray<CustomTarget<Drawable>> iconTargets = new SparseArray<>();

    public MyIconTabLayout(Context context) {
        super(context);
    }

    public MyIconTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyIconTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One tab per page of the pager (whose adapter has as many pages as there are tabs).
     */
    public void setTabData(ViewPager viewPager, ArrayList<IconTab> tabs) {
        this.tabs = tabs;
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            titles[i] = tabs.get(i).title;
        }
        setViewPager(viewPager, titles);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        showIcons();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        showIcons();
    }

    public void showIcons() {
        for (int i = 0; i < getTabCount() && i < tabs.size(); i++) {
            final TextView title = getTitleView(i);
            String url = i == getCurrentTab() ? tabs.get(i).selectedIcon : tabs.get(i).icon;
            if (title == null || TextUtils.isEmpty(url)) {
                continue;
            }
            final int size = dp2px(16);
            CustomTarget<Drawable> old = iconTargets.get(i);
            if (old != null) {
                Glide.with(this).clear(old);
            }
            CustomTarget<Drawable> target = new CustomTarget<Drawable>(size, size) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    resource.setBounds(0, 0, size, size);
                    title.setCompoundDrawables(resource, null, null, null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    title.setCompoundDrawables(null, null, null, null);
                }
            };
            iconTargets.put(i, target);
            Glide.with(this).load(url).into(target);
        }
    }
}
