/*
 * Queues coin-reward entries and pops each one in as a centered text label whose background is
 * loaded from the reward's image URL, one at a time. addReward and start both call showNext, which
 * does nothing until start has set active, and nothing while a previous label is still animating.
 * The end of each 500 ms scale animation calls showNext again to take the next queued reward. When
 * the queue is empty, the last label stays up and clearTask removes it 2 s later, unless a new
 * reward cancels that delayed removal first.
 */
package com.quaroro.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quaroro.apppublicmodule.R;
import com.dalretec.modellib.data.model.gift.GiftReward;

import util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

public class GiftComboPrizeAnimView extends RelativeLayout {
    /**
     * Pending rewards in arrival order; showNext always takes index 0 and removes it after
     * building its label.
     */
    public List<GiftReward> rewards = new ArrayList<>();
    public TextView rewardView;
    /**
     * True from the start of a label's animation until its end callback, so showNext cannot
     * replace a label mid-animation.
     */
    public boolean animating;
    /**
     * Set only by start; rewards added before that stay queued without being shown.
     */
    public boolean active;
    /**
     * Posted by showNext when the queue is empty, so the finished label is removed after the
     * delay.
     */
    public Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            removeAllViews();
        }
    };

    public GiftComboPrizeAnimView(@NonNull Context context) {
        super(context);
    }

    public GiftComboPrizeAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftComboPrizeAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加新的奖励信息
     */
    public void addReward(GiftReward reward) {
        rewards.add(reward);
        showNext();
    }

    public void start() {
        active = true;
        showNext();
    }

    public void showNext() {
        if (getContext() == null) {
            return;
        }
        if (rewards != null && !rewards.isEmpty() && !animating && active) {
            // Cancels a pending clear so a 2 s timer left from an earlier empty queue cannot wipe
            // the label being built now; without an attached handler there is nothing to cancel.
            if (getHandler() != null)
                getHandler().removeCallbacks(clearTask);
            removeAllViews();

            GiftReward reward = rewards.get(0);
            if (reward != null) {
                animating = true;
                if (rewardView != null) {
                    rewardView = null;
                }
                rewardView = new TextView(getContext());
                rewardView.setTextSize(10);
                //字体加粗
                rewardView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //设置宽和高
                RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Rewards of type "normal" get a 107×26 dp background with 4 dp top padding; every
                // other type, including a null or empty one, gets 97×54 dp with 32 dp padding,
                // which pushes the text into the lower part of the taller image.
                if (!TextUtils.isEmpty(reward.type) && reward.type.equals("normal")) {
                    ImageLoader.loadBackground(reward.bgUrl, rewardView, ScreenUtils.dp2px(107), ScreenUtils.dp2px(26));
                    rewardView.setGravity(Gravity.CENTER_HORIZONTAL);
                    rewardView.setText(String.format("中得%s金币", reward.gold));
                    rewardView.setTextColor(Color.parseColor("#FFE44D"));
                    rewardView.setPadding(0, ScreenUtils.dp2px(4), 0, 0);
                } else {
                    ImageLoader.loadBackground(reward.bgUrl, rewardView, ScreenUtils.dp2px(97), ScreenUtils.dp2px(54));
                    rewardView.setGravity(Gravity.CENTER_HORIZONTAL);
                    rewardView.setTextColor(Color.parseColor("#FFE44D"));
                    rewardView.setText(String.format("%s金币", reward.gold));
                    rewardView.setPadding(0, ScreenUtils.dp2px(32), 0, 0);
                }
                rewardView.setShadowLayer(1, 1, 1, ContextCompat.getColor(getContext(), R.color.tranc_50));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rewardView.setLayoutParams(layoutParams);
                addView(rewardView);
                animateReward();
            }
            // Runs even when the head entry was null, so a null reward is dropped rather than
            // retried.
            rewards.remove(0);
        } else if (rewards != null && rewards.isEmpty() && getHandler() != null) {
            getHandler().postDelayed(clearTask, 2000);
        }
    }

    public final void animateReward() {
        // Scale keyframes start 4× oversized, shrink past normal to 0.5, overshoot to 1.2 and
        // settle at 1.0, all within 500 ms.
        PropertyValuesHolder propertyValuesHolderScaleX = PropertyValuesHolder.ofFloat("scaleX", 4.0f, 0.5f, 1.2f, 1.0f);
        PropertyValuesHolder propertyValuesHolderScaleY = PropertyValuesHolder.ofFloat("scaleY", 4.0f, 0.5f, 1.2f, 1.0f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(rewardView,
                propertyValuesHolderScaleX, propertyValuesHolderScaleY).setDuration(500);
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag before showNext lets the next queued reward start; with an
                // empty queue showNext schedules clearTask instead.
                animating = false;
                showNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleAnimator.start();
    }
}
