package com.netease.nim.nertc.view;

import android.widget.TextView;

import java.util.List;

/**
 * Shows the ring screen's tips in turn, one every 2 s, while it is posted.
 */
public class NotifyRunnable implements Runnable {

    private List<String> tips;
    private TextView tvNotify;
    private int index;

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setTvNotify(TextView tvNotify) {
        this.tvNotify = tvNotify;
    }

    @Override
    public void run() {
        if (tips == null || tips.isEmpty() || tvNotify == null) {
            return;
        }
        index = (index + 1) % tips.size();
        tvNotify.setText(tips.get(index));
        tvNotify.postDelayed(this, 2000);
    }
}
