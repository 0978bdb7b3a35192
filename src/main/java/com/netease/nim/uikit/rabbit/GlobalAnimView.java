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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (comboLayout != null) {
            comboLayout.destroy();
            comboLayout = null;
        }
    }
}
