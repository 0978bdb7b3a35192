/*
 * Shows a count as a row of digit images and steps it toward a target, one redraw per step.
 * updateNumber rebuilds the digits and then, depending on changeType, either plays a scale pulse
 * whose end calls advanceNumber or posts advanceNumber after durTime. advanceNumber moves
 * currentNumber by jumpStep and calls updateNumber again, so the two form a loop. The loop stops
 * once the count passes targetNumber, which fires onCountFinish. setTargetNumber can raise the
 * target while the loop runs, and fadeOut/resetView drive a separate alpha fade that reports
 * onFadeEnd.
 */
package com.quaroro.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quaroro.apppublicmodule.R;

/**
 * 礼物连击数字闪烁效果
 */
public class GiftNumberView extends LinearLayout implements Animator.AnimatorListener {
    public LinearLayout.LayoutParams layoutParams;
    //当前需要显示的数字（动画结束后根据此值刷新taget）
    public int targetNumber, currentNumber = 1;
    /**
     * True from the first drawn step until the count passes its target; setTargetNumber reads it
     * so it never starts a second loop.
     */
    public boolean numberChanging = false;
    public ChangeListener changeListener;
    public ObjectAnimator fadeAnimator;
    /**
     * Milliseconds per step: the pulse length in animated mode, or the post delay in delayed mode.
     */
    public long durTime = 50;
    /**
     * Amount added per step; in delayed mode advanceNumber also grows it as the count climbs.
     */
    public int jumpStep = 1;
    public int changeType = ChangeListener.TYPE_DELAYED;

    /**
     * Callbacks from the count loop and the fade; the two constants choose how updateNumber
     * schedules the next step.
     */
    public interface ChangeListener {
        int TYPE_ANIMATED = 1;
        int TYPE_DELAYED = 2;

        void onCountFinish();

        void onFadeEnd();
    }

    public GiftNumberView(Context context) {
        super(context);
        initLayout();
    }

    public GiftNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public GiftNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public final void advanceNumber() {
        // Snaps to the target when one more full step would pass it. For example, with current 8,
        // target 10 and step 3, 8 > 7, so 10 is shown instead of 11. When current already equals
        // the target, the else branch steps past it, and the next updateNumber sees number >
        // target and ends the count.
        if (currentNumber > targetNumber - jumpStep && currentNumber != targetNumber) {
            currentNumber = targetNumber;
        } else {
            currentNumber += jumpStep;
            // In delayed mode above 10, each even value speeds up the step, by 1 up to 1000 and by
            // 10 beyond. For example, step 1 from 11 gives 12 (even), so the step becomes 2; 14
            // makes it 3; then the count moves to 17, then 20.
            if (currentNumber > 10 && changeType == ChangeListener.TYPE_DELAYED) {
                int mod = currentNumber % 2;
                if (mod == 0) {
                    if (currentNumber > 1000) {
                        jumpStep += 10;
                    } else {
                        jumpStep += 1;
                    }
                }
            }
        }
        updateNumber(currentNumber, targetNumber);
    }

    /**
     * Cancelling a running fade also keeps its onFadeEnd from firing, and the view is then made
     * fully visible again.
     */
    public void resetView(View fadeView) {
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        fadeView.setVisibility(VISIBLE);
        fadeView.setAlpha(1f);
    }

    public void updateNumber(final int number, int targetNum) {
        if (getContext() == null) {
            return;
        }
        // Passing the target ends the loop: no redraw and no next step, only onCountFinish.
        if (number > targetNum) {
            numberChanging = false;
            if (changeListener != null) {
                changeListener.onCountFinish();
            }
            return;
        }
        numberChanging = true;
        // A smaller value passed in leaves the stored one as it is. For example, updateNumber(1,
        // 5) while current is 3 still draws 3.
        if (targetNum > targetNumber) {
            targetNumber = targetNum;
        }
        if (number > currentNumber) {
            currentNumber = number;
        }
        // Rebuilds one ImageView per decimal character of currentNumber; for example, 105 gives
        // three views.
        removeAllViews();
        for (int i = 0; i < String.valueOf(currentNumber).length(); i++) {
            ImageView digitView = createDigitView(String.valueOf(currentNumber).charAt(i));
            addView(digitView);
        }
        if (changeType == ChangeListener.TYPE_ANIMATED) {
            ObjectAnimator scaleAnimator = createScaleAnimator(this, durTime);
            scaleAnimator.addListener(this);
            scaleAnimator.start();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    advanceNumber();
                }
            }, durTime);
        }
    }

    public final ObjectAnimator createScaleAnimator(View v, long dur) {
        // Both axes go 2 → 0.8 → 1.2 → 1, a shrink with a small overshoot that settles at normal
        // size.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 2f, 0.8f, 1.2f, 1f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 2f, 0.8f, 1.2f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v, p1, p2).setDuration(dur);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return objectAnimator;
    }

    /**
     * Any character other than 0–9 leaves the ImageView without an image; every digit view shares
     * the one layoutParams object.
     */
    public final ImageView createDigitView(char numberChar) {
        ImageView digitView = new ImageView(getContext());
        switch (numberChar) {
            case '0':
                digitView.setImageResource(R.drawable.number_0);
                break;
            case '1':
                digitView.setImageResource(R.drawable.number_1);
                break;
            case '2':
                digitView.setImageResource(R.drawable.number_2);
                break;
            case '3':
                digitView.setImageResource(R.drawable.number_3);
                break;
            case '4':
                digitView.setImageResource(R.drawable.number_4);
                break;
            case '5':
                digitView.setImageResource(R.drawable.number_5);
                break;
            case '6':
                digitView.setImageResource(R.drawable.number_6);
                break;
            case '7':
                digitView.setImageResource(R.drawable.number_7);
                break;
            case '8':
                digitView.setImageResource(R.drawable.number_8);
                break;
            case '9':
                digitView.setImageResource(R.drawable.number_9);
                break;
        }
        digitView.setLayoutParams(layoutParams);
        return digitView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Listeners are removed before cancel so this animator sends no further callbacks;
        // advanceNumber then draws the next value with a fresh animator.
        animation.removeAllListeners();
        animation.cancel();
        advanceNumber();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    //淡出操作
    public void fadeOut(View fadeOutView) {
        // Fades alpha from 1 to 0 over 3000 ms and keeps the animator so resetView can cancel it.
        fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(fadeOutView,
                PropertyValuesHolder.ofFloat("alpha", 1, 0)).setDuration(3000);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            // Android calls onAnimationEnd after onAnimationCancel too; this flag keeps a
            // cancelled fade from reporting onFadeEnd.
            boolean isCancel = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel) return;
                // Requires changeListener to be set by the time an uncancelled fade ends.
                changeListener.onFadeEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnimator.start();
    }

    public void setTargetNumber(int targetNumber, boolean updateNow) {
        this.targetNumber = targetNumber;
        // A running loop reads targetNumber on every step, so storing it is enough; with updateNow
        // false the target waits for a later updateNumber. Otherwise counting restarts from
        // currentNumber. For example, after a finish left current at 11, a new target of 15 shows
        // 11 through 15.
        if (numberChanging || !updateNow) {
            return;
        }
        updateNumber(currentNumber, targetNumber);
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setDurTime(long durTime) {
        this.durTime = durTime;
    }

    public void setJumpStep(int jumpStep) {
        this.jumpStep = jumpStep;
    }

    /**
     * Only digit views created after this call use the new params.
     */
    public void setmLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }
}
