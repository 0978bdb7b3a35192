/*
 * Plays a one-shot animation that carries a view along a path while it turns, pops in and fades
 * out, then removes the view. show adds the view to the parent and builds a PathAnimation from the
 * base class's path and rotation. It also attaches a ViewRemovingListener, which counts the
 * animation in runningCount while it runs and posts the view's removal to mainHandler when it
 * ends.
 */
package com.bridevia.dreamapp.ui.animor;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Animator that moves a view along a path while rotating, scaling and fading it.
 */
public class PathAnimator extends BaseAnimator {

    public Handler mainHandler;
    public final AtomicInteger runningCount = new AtomicInteger(0);

    public PathAnimator(final Config config) {
        super(config);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void show(final View view, final ViewGroup parent) {
        //把View加载进布局
        parent.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // Passes the live runningCount, so the path is chosen before this animation is counted;
        // the listener increments the count only once the animation actually starts.
        Path path = this.getPath(runningCount, parent, 1);
        float rotationDegrees = this.getRotationDegrees();
        Animation animation = new PathAnimation(path, rotationDegrees, parent, view);
        animation.setDuration(config.duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new ViewRemovingListener(this, parent, view));
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    public static AtomicInteger getRunningCount(PathAnimator animator) {
        return animator.runningCount;
    }

    public static Handler getMainHandler(PathAnimator animator) {
        return animator.mainHandler;
    }

    //路径动画
    public static class PathAnimation extends Animation {
        public View animatedView;
        public float rotationDegrees;
        public PathMeasure pathMeasure;
        public float pathLength;

        public PathAnimation(Path path, float rotationDegrees, View parent, View animatedView) {
            // forceClosed is false, so the measured length is that of the path as drawn, with no
            // closing segment added.
            this.pathMeasure = new PathMeasure(path, false);
            this.pathLength = pathMeasure.getLength();
            this.animatedView = animatedView;
            this.rotationDegrees = rotationDegrees;
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {

            //设置动画路径
            Matrix matrix = t.getMatrix();
            // Moves the view to the point interpolatedTime of the way along the path: with a 400
            // px path, t = 0.25 places it 100 px in. Only the position flag is passed, so the
            // path's tangent does not turn the view; rotation is set separately below.
            pathMeasure.getMatrix(pathLength * (interpolatedTime), matrix, PathMeasure.POSITION_MATRIX_FLAG);

            //设置动画路径上的旋转角度
            float rotation = rotationDegrees * interpolatedTime;
            animatedView.setRotation(rotation);

            //开始时先放大再回落到原始大小
            float scale = 1f;
            // Scale is timed on a 0..3000 scale of the animation. The first 200 (t < 1/15) grows
            // from 0.2 to 1.1, the next 100 eases back to 1.0, and the rest holds 1. For t = 0.05,
            // p = 150 and scale = 0.2 + 0.75 × 0.9 = 0.875. For t = 0.08, p = 240 and scale = 1.1
            // − 0.4 × 0.1 = 1.06.
            float p = 3000f * interpolatedTime;
            if (p < 200f) {
                scale = scaleInRange(interpolatedTime, 0, 2f / 30f, 0.2f, 1.1f);
            } else if (p < 300f) {
                scale = scaleInRange(interpolatedTime, 2f / 30f, 3f / 30f, 1.1f, 1.0f);
            } else {
                scale = 1f;

            }
            animatedView.setScaleX(scale);//x轴拉伸
            animatedView.setScaleY(scale);//y轴拉伸

            //设置view动画透明度
            t.setAlpha(1f - interpolatedTime);
        }
    }

    /**
     * Linearly maps a value from [min, max] onto [domainMin, domainMax].
     */
    public static float scaleInRange(double value, double min, double max, double domainMin, double domainMax) {
        return mapRange(value, min, max, domainMin, domainMax);

    }


    /**
     * Unclamped linear interpolation: a value outside [a1, a2] extrapolates past b1 or b2, and a1
     * == a2 divides by zero in double arithmetic, giving infinity or NaN.
     */
    public static float mapRange(double a, double a1, double a2, double b1, double b2) {

        double percent = (a - a1) / (a2 - a1);

        return (float) (percent * (b2 - b1) + b1);

    }

}
