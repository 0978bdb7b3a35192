/*
 * Bridges a PathAnimation's lifecycle to its PathAnimator. It keeps the animator's runningCount at
 * the number of started but unfinished animations, and on end it schedules removal of the view
 * from the parent that show added it to.
 */
package com.bridevia.dreamapp.ui.animor;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Tracks running animations and removes the view from the parent once the animation has finished.
 */
public class ViewRemovingListener implements Animation.AnimationListener {
    public final ViewGroup parent;
    public final View view;
    public final PathAnimator animator;

    public ViewRemovingListener(PathAnimator animator, ViewGroup parent, View view) {
        this.animator = animator;
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        PathAnimator.getRunningCount(animator).incrementAndGet();

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Removal is posted to the main looper instead of done inline, so it runs after this end
        // callback has returned.
        PathAnimator.getMainHandler(animator).post(new ViewRemover(this));
        PathAnimator.getRunningCount(animator).decrementAndGet();

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // Do nothing
    }
}
