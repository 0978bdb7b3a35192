package com.pingan.baselibs.pagerfragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made from a list of data, one fragment per item; a page once made is kept and handed out
 * again by getItem.
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    public Context mContext;
    public List<T> mData = new ArrayList<>();
    public List<Fragment> mFragmentList = new ArrayList<>();

    public BaseFragmentPagerAdapter(FragmentActivity activity, FragmentManager manager) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mContext = activity;
    }

    /**
     * Makes the page of the item at the position.
     */
    public abstract Fragment generateFragment(int position, T data);

    /**
     * A null list leaves no pages; call notifyDataSetChanged after.
     */
    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
    }

    public T getData(int position) {
        return mData.get(position);
    }

    /**
     * The page at the position, made on first use; null past the end of the data.
     */
    @Override
    public Fragment getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        while (mFragmentList.size() <= position) {
            mFragmentList.add(null);
        }
        Fragment fragment = mFragmentList.get(position);
        if (fragment == null) {
            fragment = generateFragment(position, mData.get(position));
            mFragmentList.set(position, fragment);
        }
        return fragment;
    }

    public List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    @Override
    public int getCount() {
        return mData.size();
    }
}
