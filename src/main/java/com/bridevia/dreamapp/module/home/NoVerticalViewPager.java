/*
 * ViewPager that declines to intercept a move whose vertical distance from the down point exceeds
 * its horizontal distance, so children such as scrolling lists get vertical drags while horizontal
 * ones still turn pages. touchX and touchY hold the ACTION_DOWN coordinates for that comparison;
 * every other case falls through to ViewPager's own interception.
 */
package com.bridevia.dreamapp.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoVerticalViewPager extends ViewPager {
    public NoVerticalViewPager(@NonNull Context context) {
        super(context);
    }

    public NoVerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public float touchY;
    public float touchX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = ev.getX();
                touchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Down at (100,100) and a move to (110,160) give deltaX 10 and deltaY 60, so the
                // event is not intercepted; equal distances still go to ViewPager.
                float deltaX = Math.abs(moveX - touchX);
                float deltaY = Math.abs(moveY - touchY);
                // let vertical drags pass through to the child views
                if (deltaY > deltaX) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
