/*
 * A full-screen card for one user's video. From a UserVideoEntity it fills in the cover, name,
 * city, age with a gender icon, labels, signature, avatar, price and line icon. It also wires the
 * video-call, chat, gift, follow and profile actions. The host supplies a SingleVCView through
 * setVideoView, and the selected state of the mute button decides whether setVolume passes the
 * volume or 0. Gift clicks go through the P2P session customization, and giftShopListener stores
 * the last gift message and plays its animation. The lifecycle hooks and onDataBound are empty.
 */
package com.bridevia.dreamapp.module.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.jpushlib.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserVideoEntity;

import data.UserManager;

import session.AppSession;

import model.AppConfig;
import model.UserInfo2;

import util.ScreenUtils;
import util.ToastUtil;
import image.ImageLoader;

import call.NimCallHelper;

import app.route.Navigator;

import display.ScreenUtil;


import callback.ResultCallback;
import callback.ResultData;

public class VideoChatItemView extends FrameLayout {

    public UserInfo2 userInfo;
    public View attentionView;
    public View muteButton;
    public SingleVCView videoView;
    public View playButton;
    public UserVideoEntity videoEntity;
    public ImageView coverImage;
    public GlobalAnimView giftAnimView;
    /**
     * The last gift message reported by giftShopListener. It is passed back into the gift button
     * handler so the next gift dialog receives it.
     */
    public GiftChatMsg giftMsg;

    public void setVideoView(SingleVCView videoView) {
        this.videoView = videoView;
        // Index 0 places the video beneath the overlay views inflated in initViews.
        addView(videoView, 0);
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {

    }

    public VideoChatItemView(@NonNull Context context, UserVideoEntity entity) {
        super(context);
        this.videoEntity = entity;
        initViews();
    }

    /**
     * Given to the gift dialog. getSpend always reports 0, and a non-null sent message is stored
     * and animated at once.
     */
    public GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg msg) {
            giftMsg = msg;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {
            if (msg == null) {
                return;
            }
            giftMsg = msg;
            showGiftAnim(giftMsg);
        }
    };

    /**
     * On success it records followed = 1 and hides the follow button, matching how initViews picks
     * that button's visibility. On failure the error text is shown as a toast.
     */
    public final void follow() {
        if (videoEntity == null) {
            return;
        }
        UserManager.follow(videoEntity.userId)
                .subscribe(new ResultCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData result) {
                        ToastUtil.show(R.string.follow_success);
                        videoEntity.followed = 1;
                        attentionView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.show(error);
                    }
                });
    }

    public void initViews() {
        // Passing this as the root attaches the layout directly to this view.
        View root = LayoutInflater.from(getContext()).inflate(com.quyx.dream.R.layout.view_main_video, this);
        ButterKnife.bind(root, this);
        userInfo = UserManager.getCurrentUser();
        this.attentionView = root.findViewById(com.quyx.dream.R.id.attention_iv);
        this.playButton = root.findViewById(com.quyx.dream.R.id.iv_video_play);
        giftAnimView = root.findViewById(com.quyx.dream.R.id.v_glob_anim);
        this.muteButton = root.findViewById(com.quyx.dream.R.id.iv_mute);
        // Selected means sound on: setVolume forwards the volume only while the button is
        // selected, so sound starts on.
        muteButton.setSelected(true);
        // videoView is still null during construction, so this call forwards nothing to a player.
        setVolume(100);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the state and then reapplies. Selected sends 100, and unselected sends 0
                // through setVolume.
                muteButton.setSelected(!muteButton.isSelected());
                setVolume(100);
            }
        });
        this.coverImage = root.findViewById(com.quyx.dream.R.id.video_first_img);
        if (videoEntity != null) {
            attentionView.setVisibility(videoEntity.followed == 1 ? GONE : VISIBLE);
        }
        bindData();
        findViewById(com.quyx.dream.R.id.video_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoEntity == null) {
                    return;
                }
                // The cast requires the context to be an Activity.
                NimCallHelper.startAVChat((Activity) getContext(), videoEntity.userId, AVChatType.VIDEO);
            }
        });

        findViewById(com.quyx.dream.R.id.chat_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoEntity == null) {
                    return;
                }
                SessionHelper.startP2PSession(getContext(), videoEntity.userId);
            }
        });

        findViewById(com.quyx.dream.R.id.gift_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoEntity == null) {
                    return;
                }
                // Returns silently when no P2P customization or gift click listener is registered.
                SessionCustomization sessionCustomization = SessionHelper.getP2pCustomization();
                if (sessionCustomization == null || sessionCustomization.onSendGiftButtonClickListener == null) {
                    return;
                }
                sessionCustomization.onSendGiftButtonClickListener.onClick(
                        getContext(),
                        videoEntity.userId,
                        giftMsg,
                        MsgUserInfo.from(videoEntity.userInfo),
                        giftShopListener);
            }
        });
        attentionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });

        // The play button starts hidden.
        setPlayButtonVisible(false);
    }

    public void onDataBound() {
    }

    public final void showGiftAnim(GiftChatMsg giftMsg) {
        if (giftAnimView != null) {
            giftAnimView.showGiftAnim(giftMsg);
        }
    }

    /**
     * Any child removed through removeView brings the cover image back.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        coverImage.setVisibility(VISIBLE);
    }

    public void showCover() {
        // Handler() binds to the calling thread's Looper, so this must run on a looper thread. The
        // cover appears 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                coverImage.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public void hideCover() {
        // Same 500 ms delay as showCover. Two calls run in the order they were posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                coverImage.setVisibility(View.GONE);
            }
        }, 500);
    }

    public void setVolume(int volume) {
        if (videoView != null) {
            // For example, setVolume(100) sends 100 while the mute button is selected and 0
            // otherwise.
            videoView.setVolume(muteButton.isSelected() ? volume : 0);
        }
    }

    public void setPlayButtonVisible(boolean show) {
        playButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void bindData() {
        if (videoEntity == null) {
            return;
        }

        // Black background behind the video and cover.
        setBackgroundColor(Color.parseColor("#000000"));

        ImageLoader.load(videoEntity.videoCover, coverImage);
        coverImage.setVisibility(VISIBLE);
        TextView cityTv = findViewById(com.quyx.dream.R.id.city_tv);
        TextView nameTv = findViewById(com.quyx.dream.R.id.nick_name_tv);
        // bindData dereferences videoEntity.userInfo without a check, so the entity must carry
        // user info.
        if (TextUtils.isEmpty(videoEntity.userInfo.getCity())) {
            cityTv.setVisibility(View.GONE);
        } else {
            cityTv.setVisibility(View.VISIBLE);
            cityTv.setText(videoEntity.userInfo.getCity());
        }
        nameTv.setText(videoEntity.userInfo.getNickname());

        TextView ageTv = (TextView) findViewById(com.quyx.dream.R.id.tv_age);
        ageTv.setBackgroundResource(com.quyx.dream.R.drawable.bg_age);

        Drawable boy = ContextCompat.getDrawable(getContext(), com.quyx.dream.R.drawable.ic_sex_male);
        if (boy != null) {
            // setCompoundDrawables draws with the bounds as given, so each icon is sized to 11dp
            // square here.
            boy.setBounds(0, 0, ScreenUtil.dp2px(getContext(),11),ScreenUtil.dp2px(getContext(),11));
        }

        Drawable girl = ContextCompat.getDrawable(getContext(), com.quyx.dream.R.drawable.ic_sex_female);
        if (girl != null) {
            girl.setBounds(0, 0, ScreenUtil.dp2px(getContext(),11),ScreenUtil.dp2px(getContext(),11));
        }
        // Gender 1 selects the male icon, and any other value selects the female one.
        ageTv.setCompoundDrawables(videoEntity.userInfo.getGender() == 1 ? boy : girl, null, null, null);

        ageTv.setText(String.valueOf(videoEntity.userInfo.getAge()));

        AppConfig config = AppSession.getInstance().getConfig();
        // Becomes 0 when the config or its switch info is missing, which hides the first label.
        int labelFlag = config != null && config.getSwitchInfo() != null ? config.getSwitchInfo().getLabelShowType() : 0;

        LinearLayout labelLayout = findViewById(com.quyx.dream.R.id.ll_label);
        // Clears labels from an earlier bind so that rebinding does not duplicate them.
        labelLayout.removeAllViews();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (videoEntity.labels != null && !videoEntity.labels.isEmpty()) {
            for (int i = 0; i < videoEntity.labels.size(); i++) {
                IconInfo label = videoEntity.labels.get(i);
                if (label == null) {
                    continue;
                }
                // the first label is only shown when the config flag is 1
                if (labelFlag != 1 && i == 0) {
                    continue;
                }
                ImageView iv = new ImageView(getContext());
                // Keeps the icon's aspect ratio at a height of 15dp using integer division. A
                // 60x20 icon gives 60*15/20 = 45dp. A zero width or height falls back to 70dp.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, label.getWidth() == 0 || label.getHeight() == 0 ? 70 : label.getWidth() * 15 / label.getHeight(), dm);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.leftMargin = ScreenUtils.dp2px(5);
                iv.setLayoutParams(params);
                ImageLoader.load(label.getUrl(), iv);
                labelLayout.addView(iv);
            }
        }

        TextView signTv = findViewById(com.quyx.dream.R.id.sign_tv);
        if (TextUtils.isEmpty(videoEntity.userInfo.getSignature())) {
            signTv.setVisibility(View.GONE);
        } else {
            signTv.setVisibility(View.VISIBLE);
            signTv.setText(videoEntity.userInfo.getSignature());
        }
        ImageView avatarIv = findViewById(com.quyx.dream.R.id.avatar_image);
        ImageLoader.loadAvatar(videoEntity.userInfo.getAvatar(), avatarIv);
        TextView videoPriceTv = (TextView) findViewById(com.quyx.dream.R.id.tv_video_price);
        if (!TextUtils.isEmpty(videoEntity.videoPrice)) {
            videoPriceTv.setText(videoEntity.videoPrice);
            videoPriceTv.setVisibility(View.VISIBLE);
        } else {
            videoPriceTv.setVisibility(View.GONE);
        }
        ImageView lineIv = findViewById(com.quyx.dream.R.id.line_iv);
        IconInfo vipIcon = videoEntity.lineIcon;
        if (vipIcon != null) {
            // Same scaling at an 18dp height: a 90x30 icon gives 90*18/30 = 54dp. A zero dimension
            // gives 70dp.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, vipIcon.getWidth() == 0 || vipIcon.getHeight() == 0 ? 70 : vipIcon.getWidth() * 18 / vipIcon.getHeight(), dm);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm);
            // The cast requires line_iv's parent to be a RelativeLayout. Without an icon, the view
            // keeps its layout size.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineIv.getLayoutParams();
            params.width = width;
            params.height = height;
            lineIv.setLayoutParams(params);
            ImageLoader.load(vipIcon.getUrl(), lineIv);
        }
        avatarIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openUserProfile((Activity) getContext(), videoEntity.userId);
            }
        });
        // Called last, after every field is bound.
        onDataBound();

    }
}
