/*
 * Hosts a two-tab pager whose pages are invite lists, with the one tab list feeding both the page
 * fragments and the tab titles. The caller passes an id through setData, and each page the adapter
 * creates carries that id and its tab type in its arguments, so setData must run before initDo
 * builds the pages. initDo sets up the adapter, then the pager, then the TabLayout, so the tabs
 * take their titles from an adapter that already has data.
 */
package com.bridevia.dreamapp.module.club.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pingan.baselibs.base.BaseFragment;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.quyx.dream.R;

import tab.InviteTab;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendFragment extends BaseFragment {

    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    public List<InviteTab> tabs;
    public InviteFriendPagerAdapter pagerAdapter;

    /**
     * The id given to every page under the "data" key. It is read each time a page is generated,
     * so a later change does not reach pages that already exist.
     */
    public String data;

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDo() {
        pagerAdapter = new InviteFriendPagerAdapter(getActivity(), getChildFragmentManager());
        tabs = new ArrayList<>();
        tabs.add(new InviteTab(2, "关注"));
        tabs.add(new InviteTab(3, "粉丝"));
        pagerAdapter.setData(tabs);
        pager.setAdapter(pagerAdapter);
        // A limit equal to the tab count, here 2, keeps every page alive while switching between
        // tabs.
        pager.setOffscreenPageLimit(tabs.size());
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(pager);
    }

    public class InviteFriendPagerAdapter extends BaseFragmentPagerAdapter<InviteTab> {

        public InviteFriendPagerAdapter(FragmentActivity context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public Fragment generateFragment(int position, InviteTab tab) {
            Bundle data = new Bundle();
            // The keys "type" and "data" match what InviteListFragment.parseBundle reads, where
            // type 2 selects followed users and 3 selects fans.
            data.putInt("type", tab.type);
            data.putString("data", InviteFriendFragment.this.data);
            return BasePagerFragment.newInstance(InviteFriendFragment.this.getActivity(),
                    InviteListFragment.class, data, true);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the tab stored at the same position, so titles stay in step
            // with the pages.
            return getData(position).title;
        }
    }
}
