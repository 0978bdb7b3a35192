/*
 * Hosts an InviteFriendFragment in a frame built in code and hands it the room id from the "data"
 * extra.
 */
package com.bridevia.dreamapp.module.club.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.bridevia.dreamapp.module.club.fragment.InviteFriendFragment;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

/**
 * Inviting friends into the club ("data": its room id): the followed and fans tabs.
 */
public class ClubInviteActivity extends BaseActivity {

    public FrameLayout content;
    public InviteFriendFragment fragment;

    @Override
    public View getContentView() {
        content = new FrameLayout(this);
        // A fixed id lets the fragment manager find the fragment it restores after the activity is
        // recreated.
        content.setId(android.R.id.custom);
        return content;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.club_invite_title));
    }

    @Override
    public void initDo() {
        fragment = (InviteFriendFragment) getSupportFragmentManager().findFragmentById(content.getId());
        // A restored fragment is reused and only given the room id again. A new one is added
        // synchronously with commitNow, so it exists when initDo returns.
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new InviteFriendFragment();
        }
        fragment.setData(getIntent().getStringExtra("data"));
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        }
    }
}
