package com.bridevia.dreamapp.ui.animor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quyx.dream.R;

/**
 * A layer from whose bottom centre hearts float up (one per praise).
 */
public class HeartLayout extends RelativeLayout {

    public PathAnimator animator;

    public HeartLayout(Context context) {
        super(context);
        init();
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        animator = new PathAnimator(new BaseAnimator.Config());
    }

    /**
     * Starts one heart; it is removed when its flight ends.
     */
    public void addHeart() {
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.ic_blog_heart);
        animator.show(heart, this);
    }
}
