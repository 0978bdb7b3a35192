/*
 * Builds the main video tab, a ViewPager with two pages ("hot" and "tongcheng") linked to a
 * sliding tab strip. Each page is a VideoPagerFragment created by ChatPagerAdapter and recorded in
 * pagerFragments. Selecting a page enlarges its title to 18sp and returns the previous one to
 * 16sp. currentPosition remembers which title to shrink. When the fragment is hidden or shown, it
 * tells the current page about the visibility change. When destroyed, it tears down
 * SingleVideoManager.
 */
package com.bridevia.dreamapp.module.video;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bridevia.dreamapp.base.BaseMainFragment;
import com.bridevia.dreamapp.widget.MySlidingTabLineLayout;
import com.netease.nim.rabbit.mvideoplayer.SingleVideoManager;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.quyx.dream.R;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class VideoChatFragment extends BaseMainFragment {
    /**
     * Pairs a tab title with the type string handed to the page fragment under the "type" key.
     */
    public static class TabInfo {

        public String title;
        public String type;

        public TabInfo(String title, String type) {
            this.title = title;
            this.type = type;
        }
    }

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.tabLayout)
    public MySlidingTabLineLayout tabLayout;

    public ChatPagerAdapter adapter;
    /**
     * Holds the last selected page, so the next selection knows which title to shrink back.
     */
    public int currentPosition = 0;
    /**
     * Filled by generateFragment. onHiddenChanged indexes it with viewPager.getCurrentItem(), so
     * entries must sit in page order.
     */
    public List<VideoPagerFragment> pagerFragments = new ArrayList<>();

    @Override
    public void initView() {
        List<TabInfo> tabs = new ArrayList<>();
        TabInfo tab = new TabInfo("热门", "hot");
        tabs.add(tab);
        TabInfo tab2 = new TabInfo("附近", "tongcheng");
        tabs.add(tab2);

        adapter = new ChatPagerAdapter();
        adapter.setData(tabs);
        // init view pager
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count (2) keeps every page alive, so neither VideoPagerFragment
        // is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only title 0 was made bold in initView, so its typeface is reset only when
                // leaving page 0.
                if (currentPosition == 0) {
                    tabLayout.getTitleView(0).setTypeface(Typeface.DEFAULT);
                }
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The old title goes back to 16sp before the
                // new one grows to 18sp.
                tabLayout.getTitleView(currentPosition).setTextSize(2, 16);
                tabLayout.getTitleView(position).setTextSize(2, 18);
                currentPosition = position;
            }
        });

        // init tab layout
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // currentPosition is not updated here. onPageSelected does that when the pager
                // changes page.
                tabLayout.getTitleView(currentPosition).setTextSize(2, 16);
                tabLayout.getTitleView(i).setTextSize(2, 18);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
        tabLayout.setSelected(true);
        // Any exception while styling the first title is printed and ignored, so initView still
        // completes.
        try {
            TextView num = tabLayout.getTitleView(0);
            num.setTextSize(2, 18);
            num.setTypeface(Typeface.DEFAULT_BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDo() {
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.frag_main_video;
    }

    @Override
    public boolean shouldShowTitle() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        SingleVideoManager.getInstance().onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skips the update until the view is bound and both page fragments exist.
        if (viewPager == null || pagerFragments.size() < 2) {
            return;
        }
        // Passes !hidden, so the current page is told it is visible when this fragment is shown.
        pagerFragments.get(viewPager.getCurrentItem()).onRealVisible(false, !hidden);
    }

    public class ChatPagerAdapter extends BaseFragmentPagerAdapter<TabInfo> {


        public ChatPagerAdapter() {
            super(VideoChatFragment.this.getActivity(), VideoChatFragment.this.getChildFragmentManager());
        }

        @Override
        public Fragment generateFragment(int position, TabInfo data) {
            // load is true only for position 0, so only the first page is created with loading
            // enabled.
            boolean load = position == 0;
            Bundle value = new Bundle();
            value.putString("type", data.type);
            // The type reaches the fragment twice, through the Bundle argument and through
            // setType.
            VideoPagerFragment hotFragment = (VideoPagerFragment) BasePagerFragment.newInstance(mContext,
                    VideoPagerFragment.class, value, load);
            hotFragment.setType(data.type);
            pagerFragments.add(hotFragment);
            return hotFragment;

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            TabInfo data = getData(position);
            return data.title;
        }
    }
}
