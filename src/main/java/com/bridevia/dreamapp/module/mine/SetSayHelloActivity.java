/*
 * Shows three tabs (text, audio and image) over a ViewPager, each page being a
 * SetSayHelloListFragment created with a "type" argument. initDo attaches the adapter and links
 * the pager and TabLayout in both directions, then calls initTabs. initTabs builds the TabItem
 * list, creates a custom tab view for each item, and hands the same list to TabPagerAdapter so tab
 * i and page i describe the same item. Tab titles, icons and backgrounds come from the Butter
 * Knife-bound resource fields, so those must be bound before initTabs runs.
 */
package com.bridevia.dreamapp.module.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

public class SetSayHelloActivity extends BaseActivity {

    @BindView(R.id.viewPager) public ViewPager viewPager;
    @BindView(R.id.tabLayout) public TabLayout tabLayout;

    @BindString(R.string.set_say_hello_tab_text) public String tvTabText;
    @BindString(R.string.set_say_hello_tab_voice) public String tvTabVoice;
    @BindString(R.string.set_say_hello_tab_image) public String tvTabImage;

    @BindDrawable(R.drawable.selector_ic_set_say_hello_tab_text) public Drawable icTabText;
    @BindDrawable(R.drawable.selector_ic_set_say_hello_tab_voice) public Drawable icTabVoice;
    @BindDrawable(R.drawable.selector_ic_set_say_hello_tab_image) public Drawable icTabImage;

    @BindDrawable(R.drawable.selector_bg_set_say_hello_tab_text) public Drawable bgTabText;
    @BindDrawable(R.drawable.selector_bg_set_say_hello_tab_voice) public Drawable bgTabVoice;
    @BindDrawable(R.drawable.selector_bg_set_say_hello_tab_image) public Drawable bgTabImage;

    /**
     * Ordered tab list. The same instance feeds both the tab views and the pager adapter, so the
     * two stay index-aligned.
     */
    public List<TabItem> tabs;
    public TabPagerAdapter pagerAdapter;

    public static class TabItem {
        public String title;
        public Drawable icon;
        public Drawable background;
        /**
         * Passed to each page's fragment as its "type" argument.
         */
        public String type; // text/audio/img

        public TabItem(String title, Drawable icon, Drawable background, String type) {
            this.title = title;
            this.icon = icon;
            this.background = background;
            this.type = type;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_say_hello;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.set_say_hello_title);
    }

    @Override
    public void initDo() {
        pagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The page listener is given the adapter; its onPageSelected override only delegates to
        // the parent class.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // These two listeners keep selection in sync both ways: swiping the pager selects the tab,
        // and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Tabs and pages are added only after the listeners are attached.
        initTabs();
    }

    public final void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(new TabItem(tvTabText, icTabText, bgTabText, "text"));
        tabs.add(new TabItem(tvTabVoice, icTabVoice, bgTabVoice, "audio"));
        tabs.add(new TabItem(tvTabImage, icTabImage, bgTabImage, "img"));
        for (TabItem tab : tabs) {
            TabLayout.Tab tabItem = tabLayout.newTab().setCustomView(R.layout.set_say_hello_navi_tab_item);
            View tabView = tabItem.getCustomView();
            // If inflation gives no custom view, that tab is not added, but its TabItem stays in
            // tabs and still gets a page.
            if (tabView != null) {
                RelativeLayout rl = tabView.findViewById(R.id.tab_rl);
                TextView tabName = tabView.findViewById(R.id.tabName);
                ImageView tabIcon = tabView.findViewById(R.id.tabIcon);
                rl.setBackground(tab.background);
                tabName.setText(tab.title);
                tabIcon.setImageDrawable(tab.icon);
                tabLayout.addTab(tabItem);
            }
        }

        // The adapter receives the list after the tabs are added, and notifyDataSetChanged makes
        // the pager create its pages.
        pagerAdapter.setData(tabs);
        pagerAdapter.notifyDataSetChanged();
        // With three tabs the limit is 3 pages on each side of the current page, which is enough
        // to keep every fragment alive off-screen.
        viewPager.setOffscreenPageLimit(tabs.size()); // 设置缓存页面的数量
    }

    public class TabPagerAdapter extends BaseFragmentPagerAdapter<TabItem> {

        public TabPagerAdapter() {
            super(SetSayHelloActivity.this, getSupportFragmentManager());
        }

        @Override
        public Fragment generateFragment(int position, TabItem item) {
            // Only the first page is created with the lazy flag set.
            boolean isLazy = position == 0;
            Bundle args = new Bundle();
            args.putString("type", item.type);
            return BasePagerFragment.newInstance(mContext, SetSayHelloListFragment.class, args, isLazy);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the TabItem at the same index in the adapter's data.
            TabItem tab = getData(position);
            return tab.title;
        }
    }
}
