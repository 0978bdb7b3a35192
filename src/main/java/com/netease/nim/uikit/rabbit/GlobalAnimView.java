package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over a screen where gift and entrance animations play.
 */
public class GlobalAnimView extends FrameLayout {

    public GlobalAnimView(Context context) {
        super(context);
    }

    public GlobalAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The lanes of gift banners, made with the first gift. */
    public com.quaroro.apppublicmodule.anim.gift.GiftComboLayout comboLayout;

    /**
     * Plays a sent gift's banner: the gift goes to the gift banners' manager, whose layouts (this
     * view's lanes) show it.
     */
    public void showGiftAnim(com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg gift) {
        if (gift == null || gift.info == null || gift.info.gift == null) {
            return;
        }
        if (comboLayout == null) {
            comboLayout = new com.quaroro.apppublicmodule.anim.gift.GiftComboLayout(getContext());
            addView(comboLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        combo.GiftComboInfo info = new combo.GiftComboInfo();
        info.userId = gift.info.fromUserId;
        if (gift.info.fromUser != null) {
            info.avatar = gift.info.fromUser.avatar;
            info.nickname = gift.info.fromUser.nickname;
        }
        if (gift.info.toUser != null) {
            info.targetName = gift.info.toUser.nickname;
        }
        info.giftId = gift.info.gift.getGiftId();
        info.giftName = gift.info.gift.getName();
        info.giftIcon = gift.info.gift.getImage();
        info.num = gift.info.count;
        info.reward = gift.info.reward;
        com.quaroro.apppublicmodule.anim.gift.GiftComboManager.getInstance().showGift(info, gift.info.shellInfo);
    }

    /** The line now shown over the room (a join, a barrage, a prize), or null. */
    public android.widget.TextView bannerView;

    /** Shows a line over the room for 3 s. */
    public void showBanner(CharSequence text) {
        if (bannerView == null) {
            bannerView = new android.widget.TextView(getContext());
            bannerView.setTextColor(0xFFFFFFFF);
            bannerView.setBackgroundColor(0x99000000);
            bannerView.setPadding(24, 12, 24, 12);
            addView(bannerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP));
        }
        bannerView.setText(text);
        bannerView.setVisibility(VISIBLE);
        removeCallbacks(hideBanner);
        postDelayed(hideBanner, 3000);
    }

    public final Runnable hideBanner = new Runnable() {
        @Override
        public void run() {
            if (bannerView != null) {
                bannerView.setVisibility(GONE);
            }
        }
    };

    /** A user entered the room. */
    public void joinRoomAnim(com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg msg) {
        if (msg.userinfo != null) {
            showBanner(msg.userinfo.nickname + " 进入了房间");
        }
    }

    public void addBarrageAnim(com.dalretec.modellib.data.model.BarrageInfo barrage) {
        if (barrage != null) {
            showBanner(barrage.nickname == null ? barrage.content : barrage.nickname + "：" + barrage.content);
        }
    }

    public void addGiftPrizeAnim(com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg msg) {
        showBanner(msg.msg);
    }

    /** Back on the screen: the banners start afresh. */
    public void initShellAnim() {
        hideBanner.run();
    }

    /** The screen ends: nothing more is shown. */
    public void destroy() {
        removeCallbacks(hideBanner);
        if (comboLayout != null) {
            comboLayout.destroy();
            comboLayout = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (comboLayout != null) {
            comboLayout.destroy();
            comboLayout = null;
        }
    }
}
