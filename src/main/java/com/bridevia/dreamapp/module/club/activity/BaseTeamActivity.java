package com.bridevia.dreamapp.module.club.activity;

import com.pingan.baselibs.base.BaseActivity;

/**
 * Base of the club (team chat) rooms: a BaseActivity whose screen the room builds itself
 * (layout, presenter, panels) in getContentViewId, initView and initDo.
 */
public abstract class BaseTeamActivity extends BaseActivity {
}
