package com.pingan.baselibs.pagerfragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the pages of a pager when they are really shown: the page left gets
 * onRealVisible(false, false), the page selected onRealVisible(first, true), first being true the
 * first time it is shown. The pager starts on page 0, which tells itself (see BasePagerFragment).
 */
public class RealVisibleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final BaseFragmentPagerAdapter<?> adapter;
    public int current;
    public final Set<Integer> shown = new HashSet<>();

    public RealVisibleOnPageChangeListener(BaseFragmentPagerAdapter<?> adapter) {
        this.adapter = adapter;
        shown.add(0);
    }

    @Override
    public void onPageSelected(int position) {
        if (position == current) {
            return;
        }
        Fragment left = adapter.getItem(current);
        if (left instanceof BasePagerFragment) {
            ((BasePagerFragment) left).onRealVisible(false, false);
        }
        current = position;
        Fragment page = adapter.getItem(position);
        if (page instanceof BasePagerFragment) {
            ((BasePagerFragment) page).onRealVisible(shown.add(position), true);
        }
    }
}
