/*
 * Abstract base for list adapters over FriendInfo rows, each row inflated from the layout resource
 * given to the constructor.
 */
package com.bridevia.dreamapp.module.home.adapter;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import entity.FriendInfo;

public abstract class BaseFriendListAdapter extends BaseQuickAdapter<FriendInfo, BaseViewHolder> {
    public BaseFriendListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
