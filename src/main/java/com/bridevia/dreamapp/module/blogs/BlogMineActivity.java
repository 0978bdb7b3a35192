/*
 * Screen for the user's own posts: a titled page with a back button, plus a right-hand icon that
 * opens the interaction-message screen. The post list is a BlogListFragment placed in the
 * container and set to load "myblog" entries as soon as it starts.
 */
package com.bridevia.dreamapp.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.quyx.dream.R;

import util.ClickUtils;

public class BlogMineActivity extends BaseActivity {
    public BlogListFragment listFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_mine;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("我的动态");
        getTitleBar().setRightImage(R.drawable.ic_blog_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes too soon after the previous one is ignored, so the message
                // screen is not opened twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(BlogMineActivity.this, BlogNewsActivity.class));
            }
        });
        // After the activity is recreated, the fragment manager may already hold the restored
        // fragment, and returning here avoids stacking a second list on top of it.
        listFragment = (BlogListFragment) getSupportFragmentManager().findFragmentById(com.jpushlib.R.id.container);
        if (listFragment != null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The "type" and "autoLoad" arguments tell the fragment which feed to request and to start
        // loading without waiting for user action.
        bundle.putString("type", "myblog");
        bundle.putBoolean("autoLoad", true);
        listFragment = (BlogListFragment) BasePagerFragment.newInstance(this, BlogListFragment.class,
                bundle, true);
        getSupportFragmentManager().beginTransaction()
                .add(com.jpushlib.R.id.container, listFragment).commit();
    }

    @Override
    public void initDo() {

    }
}
