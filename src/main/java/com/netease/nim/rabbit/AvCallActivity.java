package com.netease.nim.rabbit;

import com.netease.nim.nertc.view.NertcCallActivity;

/**
 * The call screen under its older name: the same screen and views as NertcCallActivity.
 */
public class AvCallActivity extends NertcCallActivity {
}
