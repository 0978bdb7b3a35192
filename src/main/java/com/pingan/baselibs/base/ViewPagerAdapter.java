/*
 * Each page is its own view: instantiateItem adds the list's view to the pager and returns it as
 * the page key, so isViewFromObject is an identity test.
 */
package com.pingan.baselibs.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that are plain views, with their titles (override getPageTitle for other titles).
 */
public class ViewPagerAdapter extends PagerAdapter {

    public List<View> views = new ArrayList<>();
    public List<String> titles;

    /**
     * @param titles one per view, or null
     */
    public void setData(List<View> views, List<String> titles) {
        // The list is kept as given; its views must not have a parent yet, since instantiateItem
        // adds them directly.
        this.views = views;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = views.indexOf(object);
        // After setData a view no longer in the list gets POSITION_NONE and is removed, and kept
        // views move to their new index.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs at least as many titles as views.
        return titles == null ? null : titles.get(position);
    }
}
