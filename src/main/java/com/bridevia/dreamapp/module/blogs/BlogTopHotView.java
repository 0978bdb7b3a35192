/*
 * Horizontal strip of popular users shown in the blog feed. The layout comes from getViewId, and
 * the recyclerView field is bound by @BindView. init, after the base class's own init, attaches a
 * BlogTopHotAdapter with spacing between cells. A tap on a cell opens that user's profile. Callers
 * push new users through setBlogHotData, which replaces the whole list.
 */
package com.bridevia.dreamapp.module.blogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.pingan.baselibs.base.BaseFrameView;
import com.quyx.dream.R;

import app.route.Navigator;

import entity.FriendInfo;

import java.util.List;

import display.ScreenUtil;

public class BlogTopHotView extends BaseFrameView {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public BlogTopHotAdapter adapter;

    public BlogTopHotView(@NonNull Context context) {
        super(context);
    }

    public BlogTopHotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlogTopHotView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_blog_top_hot;
    }

    @Override
    public void init() {
        // super.init() runs first because the code below uses recyclerView and expects it to be
        // bound by then.
        super.init();
        adapter = new BlogTopHotAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(getContext(), 20),
                ScreenUtil.dp2px(getContext(), 12), true));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is fetched twice and checked both times; only a non-null FriendInfo
                // leads to opening the profile.
                if (adapter.getItem(position) != null) {
                    FriendInfo blogHot = (FriendInfo) adapter.getItem(position);
                    if (blogHot != null) {
                        Navigator.openUserProfile(getContext(), blogHot.getUserId());
                    }
                }
            }
        });
    }

    public void setBlogHotData(List<FriendInfo> data) {
        // Data passed in before init has created the adapter is dropped rather than kept for
        // later.
        if (adapter != null) {
            adapter.setNewData(data);
        }
    }
}
