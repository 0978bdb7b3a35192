package utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quyx.dream.R;

/**
 * The faces of a dice and its roll.
 */
public class DiceAnimUtils {

    public static final int[] FACES = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
            R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};

    /** The face of the point (1 to 6), or 0 for another value. */
    public static int getDiceRes(int point) {
        return point >= 1 && point <= 6 ? FACES[point - 1] : 0;
    }

    /** Rolls the dice in the view (size px square) for a second and stops on the point. */
    public static void playDiceAnim(final ImageView view, int size, final int point, final DiceResultListener listener) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
        ValueAnimator roll = ValueAnimator.ofInt(0, 12);
        roll.setDuration(1000);
        roll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setImageResource(FACES[(Integer) animation.getAnimatedValue() % FACES.length]);
            }
        });
        roll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setImageResource(getDiceRes(point));
                listener.onDiceResult();
                listener.onDiceAnimFinish();
            }
        });
        roll.start();
    }

    /** Told when a gift or dice animation starts and ends (the int: which one). */
    public interface AnimListener {
        void onAnimStart(int type);

        void onAnimEnd(int type);
    }

    /**
     * Pops the view in over the duration: its alpha from the first to the second value, its scale
     * through the other three.
     */
    public static Animator scaleInAnim(android.view.View view, int duration, float fromAlpha, float toAlpha,
                                       float scale1, float scale2, float scale3) {
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofPropertyValuesHolder(view,
                android.animation.PropertyValuesHolder.ofFloat("alpha", fromAlpha, toAlpha),
                android.animation.PropertyValuesHolder.ofFloat("scaleX", scale1, scale2, scale3),
                android.animation.PropertyValuesHolder.ofFloat("scaleY", scale1, scale2, scale3));
        animator.setDuration(duration);
        return animator;
    }

    public interface DiceResultListener {
        /** The dice shows its point. */
        void onDiceResult();

        void onDiceAnimFinish();
    }
}
