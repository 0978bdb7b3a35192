/*
 * Builds the posts tab in code, with no layout resource: a vertical column holding the topic
 * strip, the hot users strip and a post list that takes the remaining height. initDo fetches the
 * hot users and hands them to their strip. Showing the tab again asks the list to refresh itself
 * if stale. A result from the detail screen replaces the list's data with the list that screen
 * sends back as JSON.
 */
package com.bridevia.dreamapp.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bridevia.dreamapp.base.BaseMainFragment;
import com.bridevia.dreamapp.module.blogs.BlogTopHotView;
import com.bridevia.dreamapp.module.blogs.BlogTopicView;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.quyx.dream.R;

import java.util.List;

import api.DynamicApi;
import callback.ResultCallback;
import entity.FriendInfo;
import utils.StringUtils;

/**
 * The main screen's posts tab: the topic strip, the hot users strip and the grid of all posts.
 */
public class DynamicMainFragment extends BaseMainFragment {

    /**
     * Passed to the post list as its tab key when the list is created.
     */
    public static final String TAB_RECOMMEND = "recommend";

    public BlogTopicView topicView;
    public BlogTopHotView topHotView;
    public DynamicListView dynamicListView;

    /**
     * The whole tab is built here, which is why getContentViewId gives 0 instead of a layout id.
     */
    @Override
    public View getContentView() {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        topicView = new BlogTopicView(getActivity());
        topHotView = new BlogTopHotView(getActivity());
        dynamicListView = new DynamicListView(this, TAB_RECOMMEND);
        content.addView(topicView);
        content.addView(topHotView);
        // Height 0 with weight 1 makes the list take whatever height the two strips leave, so the
        // strips keep their own size and only the list scrolls.
        content.addView(dynamicListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.tab_dynamic);
    }

    @Override
    public void initDo() {
        // An error is dropped, so the strip keeps whatever it showed before.
        DynamicApi.getHotUsers().subscribe(new ResultCallback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> users) {
                // The answer can come back before getContentView has built the strip, in which
                // case it is ignored.
                if (topHotView != null) {
                    topHotView.setBlogHotData(users);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the tab becomes visible again; refreshIfStale decides itself whether a
        // reload is due.
        if (!hidden && dynamicListView != null) {
            dynamicListView.refreshIfStale();
        }
    }

    /**
     * Back from the detail (request 101): the list as the detail left it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four must hold: request 101, RESULT_OK, a result intent, and a list already built.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null && dynamicListView != null) {
            // The "data" extra is a JSON array, turned into DynamicModel items that replace the
            // list's whole content.
            List<DynamicModel> list = StringUtils.fromJsonList(data.getStringExtra("data"), DynamicModel.class);
            dynamicListView.setDynamicList(list);
        }
    }
}
