/*
 * Shows a gift multiplier as an "x" icon followed by one digit image per decimal digit, and counts
 * it up toward a target. Each updateNumber call rebuilds the children for currentNumber and plays
 * a short scale bounce, and when that bounce ends uncancelled, changeListener.onCountEnd fires.
 * stepNumber advances currentNumber by jumpStep, which grows as the count rises in the double
 * mode, and snaps to the target on the last step. Once the number passes the target, updateNumber
 * clears counting and calls onCountEnd instead of redrawing. fadeOut fades a given view over 3 s
 * and reports onFadeEnd, while resetView cancels that fade and makes the view fully visible again.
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

import util.ScreenUtils;

public class GiftNumberCopyView extends LinearLayout implements Animator.AnimatorListener {
    /**
     * Value currently drawn; starts at 1 and is only ever raised, by stepNumber and updateNumber.
     */
    public int currentNumber = 1;
    public int targetNumber;
    /**
     * True while a count is running; setTargetNumber with force redraws only when this is false.
     */
    public boolean counting = false;
    /**
     * Duration in ms of each step's bounce.
     */
    public long durTime = 50;
    /**
     * Increment per stepNumber. In the double mode it grows with the count and nothing here lowers
     * it, so setJumpStep has to reset it for a new count.
     */
    public int jumpStep = 1;
    public NumberChangeListener changeListener;

    /**
     * Only CHANGE_TYPE_DOUBLE makes jumpStep grow; any other value counts with a fixed step.
     */
    public int changeType = NumberChangeListener.CHANGE_TYPE_DOUBLE;
    public LinearLayout.LayoutParams itemParams;
    public ObjectAnimator fadeAnimator, changeAnimator;

    public GiftNumberCopyView(Context context) {
        super(context);
        initLayout();
    }

    public GiftNumberCopyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public GiftNumberCopyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setmLayoutParams(LinearLayout.LayoutParams layoutParams) {
        itemParams = layoutParams;
    }


    public final ObjectAnimator createScaleAnimator(View view, long duration) {
        // Bounces from 2× down to 0.8, up to 1.2 and settles at 1.0, eased at both ends.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 2.0f, 0.8f, 1.2f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 2.0f, 0.8f, 1.2f, 1.0f)).setDuration(duration);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return scaleAnimator;
    }

    public final void stepNumber() {
        // Snaps to the target when one more step would overshoot it, e.g. target 20, current 19,
        // step 3 gives 20. At the target itself the else branch runs, so the next call goes past
        // it (20 → 23) and updateNumber ends the count.
        if (currentNumber > targetNumber - jumpStep && currentNumber != targetNumber) {
            currentNumber = targetNumber;
        } else {
            currentNumber += jumpStep;
            // Above 10 in double mode the step grows after each even result, by 1 up to 1000 and
            // by 10 beyond. From 13 with step 1 the count goes 14 (step becomes 2), 16 (3), 19
            // (stays 3, odd), 22 (4).
            if (currentNumber > 10 && changeType == NumberChangeListener.CHANGE_TYPE_DOUBLE && currentNumber % 2 == 0) {
                if (currentNumber > 1000) {
                    jumpStep += 10;
                } else {
                    jumpStep += 1;
                }
            }
        }
        updateNumber(currentNumber, targetNumber);
    }


    public void resetView(View toResetView) {
        // Cancelling marks the fade listener as cancelled, so onFadeEnd is not reported for an
        // interrupted fade.
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        toResetView.setVisibility(View.VISIBLE);
        toResetView.setAlpha(1.0f);
    }

    public void setTargetNumber(int number, boolean force) {
        targetNumber = number;
        // Without force, the new target takes effect only at the next step; with force and no
        // count running, the current number is redrawn against it.
        if (!counting && force) {
            updateNumber(currentNumber, number);
        }
    }


    public void setChangeListener(NumberChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    public final ImageView createNumberImage(char number) {
        ImageView numberImage = new ImageView(getContext());
        switch (number) {
            case '0':
                numberImage.setImageResource(R.drawable.number_0);
                break;
            case '1':
                numberImage.setImageResource(R.drawable.number_1);
                break;
            case '2':
                numberImage.setImageResource(R.drawable.number_2);
                break;
            case '3':
                numberImage.setImageResource(R.drawable.number_3);
                break;
            case '4':
                numberImage.setImageResource(R.drawable.number_4);
                break;
            case '5':
                numberImage.setImageResource(R.drawable.number_5);
                break;
            case '6':
                numberImage.setImageResource(R.drawable.number_6);
                break;
            case '7':
                numberImage.setImageResource(R.drawable.number_7);
                break;
            case '8':
                numberImage.setImageResource(R.drawable.number_8);
                break;
            case '9':
                numberImage.setImageResource(R.drawable.number_9);
                break;
        }
        // All digits share the same itemParams instance, which setmLayoutParams can replace.
        numberImage.setLayoutParams(itemParams);
        return numberImage;
    }

    public void fadeOut(View toClearView) {
        fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(toClearView, PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)).setDuration(3000);

        fadeAnimator.addListener(new Animator.AnimatorListener() {
            // Per-animator flag: Android still calls onAnimationEnd after a cancel, so this stops
            // a cancelled fade from reporting onFadeEnd.
            public boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if (changeListener != null) {
                    changeListener.onFadeEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        fadeAnimator.start();
    }

    public void updateNumber(int number, int targetNum) {
        if (getContext() == null) {
            return;
        }

        // Passing the target ends the count without redrawing, so the last drawn value stays on
        // screen.
        if (number > targetNum) {
            counting = false;
            if (changeListener != null) {
                changeListener.onCountEnd();
            }
            return;
        }

        counting = true;
        // A larger target passed in raises targetNumber, and a larger number raises currentNumber;
        // neither is lowered here.
        if (targetNum > targetNumber) {
            targetNumber = targetNum;
        }
        if (number > currentNumber) {
            currentNumber = number;
        }


        removeAllViews();
        ImageView ivX = new ImageView(getContext());
        ivX.setImageResource(R.drawable.ic_gift_x);
        // This local shadows the field, so the x icon is 9×9 dp while the digits use the field's
        // params.
        LayoutParams itemParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 9), ScreenUtils.dp2px(getContext(), 9));
        ivX.setLayoutParams(itemParams);
        addView(ivX);

        // Digits come from currentNumber, not from number; e.g. updateNumber(5, 9) while
        // currentNumber is 7 draws 7.
        for (int i = 0; i < String.valueOf(currentNumber).length(); i++) {
            addView(createNumberImage(String.valueOf(currentNumber).charAt(i)));
        }


        // Cancelling the previous bounce keeps its listener from calling onCountEnd, so only the
        // latest redraw reports.
        if (changeAnimator != null && changeAnimator.isRunning()) {
            changeAnimator.cancel();
        }

        changeAnimator = createScaleAnimator(this, durTime);
        changeAnimator.addListener(new Animator.AnimatorListener() {
            public boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are dropped so this animator cannot report again.
                animation.removeAllListeners();
                if (cancelled) {
                    return;
                }
                if (changeListener != null) {
                    changeListener.onCountEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        changeAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void setDurTime(long durTime) {
        this.durTime = durTime;
    }

    public void setJumpStep(int jumpStep) {
        this.jumpStep = jumpStep;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }


    /**
     * CHANGE_TYPE_SINGLE and CHANGE_TYPE_DOUBLE are values for setChangeType. onCountEnd fires
     * after each uncancelled step bounce and when the count passes the target; onFadeEnd fires
     * after an uncancelled fadeOut.
     */
    public static interface NumberChangeListener {
        int CHANGE_TYPE_SINGLE = 0x01;
        int CHANGE_TYPE_DOUBLE = 0x02;

        void onCountEnd();

        void onFadeEnd();
    }

}
