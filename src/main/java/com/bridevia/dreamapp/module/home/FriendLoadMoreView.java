/*
 * Load-more footer for the friend lists: supplies the footer layout and the ids of its loading and
 * load-failed views, which the quick adapter library switches between while pages load.
 */
package com.bridevia.dreamapp.module.home;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quyx.dream.R;

/**
 * 好友模块，加载更多
 */
public class FriendLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.friend_top_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return com.jpushlib.R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return com.jpushlib.R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return 0;//默认返回0，不显示加载到底时提示视图（例如：已经全部加载完毕。。。）
    }
}
