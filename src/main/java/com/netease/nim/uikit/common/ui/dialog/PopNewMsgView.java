/*
 * A horizontal bar built in code: a 32dp avatar and a text line, hidden at the start.
 * addNewMessage fills and shows it only while inMain is true; at other times the info is dropped,
 * not queued. resetData forgets the info and hides the bar.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.quyx.dream.R;

import image.ImageLoader;

/**
 * A bar that tells of a new message (sender's avatar, name and unread count) while its screen is
 * in front (inMain); resetData hides it.
 */
public class PopNewMsgView extends LinearLayout {

    /**
     * The owner sets this; it is false by default, so nothing shows until it is set.
     */
    public boolean inMain;
    public RecentInfo info;
    public final ImageView avatarView;
    public final TextView textView;

    public PopNewMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 32dp in pixels: at density 3 it is 96px, and the text is then padded 24px from the
        // avatar.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        avatarView = new ImageView(context);
        addView(avatarView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(size / 4, 0, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void addNewMessage(RecentInfo info) {
        if (!inMain) {
            return;
        }
        this.info = info;
        ImageLoader.loadAvatar(info.avatar, avatarView);
        // Uses only the latest info, so a second message replaces the first rather than adding to
        // it.
        textView.setText(getResources().getString(R.string.pop_new_msg, info.name, info.unreadCount));
        setVisibility(VISIBLE);
    }

    public void resetData() {
        info = null;
        setVisibility(GONE);
    }
}
