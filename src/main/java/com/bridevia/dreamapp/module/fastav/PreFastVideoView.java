package com.bridevia.dreamapp.module.fastav;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalretec.modellib.data.model.FastTextBean;
import com.quyx.dream.R;

import image.ImageLoader;
import model.UserInfo2;

/**
 * The panel before a fast match: the user's own card, the match texts and the start button, which
 * asks the owner to start the match (with no account in mind).
 */
public class PreFastVideoView extends BaseFastView {

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.btn_start)
    public TextView btnStart;

    public PreFastVideoView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.view_pre_fast_video;
    }

    /** Enabled: the match may start; else a match is under way. */
    public void setStartButton(boolean enabled) {
        btnStart.setEnabled(enabled);
        btnStart.setText(enabled ? R.string.fast_start : R.string.fast_matching);
    }

    public void showUserInfo(boolean show, UserInfo2 user) {
        ivAvatar.setVisibility(show ? VISIBLE : GONE);
        tvNickname.setVisibility(show ? VISIBLE : GONE);
        if (show && user != null) {
            ImageLoader.loadAvatar(user.getAvatar(), ivAvatar);
            tvNickname.setText(user.getNickname());
        }
    }

    public void setFastText(UserInfo2 user, FastTextBean text) {
        showUserInfo(true, user);
        if (text != null) {
            tvTitle.setText(text.title);
            tvContent.setText(text.content);
        }
    }

    @OnClick(R.id.btn_start)
    public void onStart(View view) {
        if (callback != null) {
            callback.onRemoteJoin(null);
        }
    }
}
