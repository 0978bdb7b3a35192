package com.bridevia.dreamapp.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that leaves mostly horizontal drags to its children. setNeedScroll can switch off
 * interception of the other moves.
 */
public class JudgeNestedScrollView extends NestedScrollView {
  public float lastX,lastY,deltaX,deltaY;
  public int touchSlop;
  public boolean needScroll = true;

  public JudgeNestedScrollView(Context context)
  {
    super(context,null);
  }

  public JudgeNestedScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs, 0);
  }

  public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    float x,y;
    switch(ev.getAction()){

      case MotionEvent.ACTION_DOWN:
        // Deltas measure only the latest move step, not the total since down. A step of (10, 4)
        // from the previous point counts as horizontal.
        deltaX = 0;
        deltaY = 0;
        lastX = ev.getX();
        lastY = ev.getY();
        return super.onInterceptTouchEvent(ev);

      case MotionEvent.ACTION_MOVE:
        x = ev.getX();
        y = ev.getY();

        deltaX = Math.abs(x - lastX);
        deltaY = Math.abs(y - lastY);

        lastX = x;
        lastY = y;

        // Mostly horizontal moves are left to the children
        if(deltaX > deltaY) return false;

        // Vertical moves, and ties, are intercepted only while needScroll is true and the base
        // scroll view has seen them pass the touch slop. Returning false leaves them to the children.
        return needScroll && super.onInterceptTouchEvent(ev);

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
      default:
        return super.onInterceptTouchEvent(ev);
    }
  }

  public void setNeedScroll(boolean enable)
  {
    needScroll = enable;
  }
}
