/*
 * Shows the posts of one topic. The title is "#" plus the "name" extra. On first creation the
 * activity puts a DynamicListFragment into fl_topic_list, built for the "id" extra with the
 * default span count.
 */
package com.bridevia.dreamapp.module.blogs;

import androidx.fragment.app.Fragment;

import com.bridevia.dreamapp.module.dynamic.DynamicListFragment;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

/**
 * The posts of one topic. Extras "id" and "name".
 */
public class TopicDynamicActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_topic_dynamic;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("#" + getIntent().getStringExtra("name"));
    }

    @Override
    public void initDo() {
        // After a recreation the fragment manager has already restored the list, so adding another
        // would stack two.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_topic_list) != null) {
            return;
        }
        Fragment fragment = new DynamicListFragment();
        fragment.setArguments(DynamicListFragment.newArguments(getIntent().getStringExtra("id"),
                DynamicListFragment.DEFAULT_SPAN_COUNT));
        // commitNow attaches the fragment at once instead of at a later moment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_topic_list, fragment).commitNow();
    }
}
