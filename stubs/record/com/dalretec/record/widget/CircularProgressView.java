// Stand-in for the recorder library's round record button (com.dalretec.record), not served by
// any registry: a ring filled by process/total.
package com.dalretec.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {

    public volatile int process;
    public int total = 1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    // may be called off the UI thread
    public void setProcess(int process) {
        this.process = process;
        postInvalidate();
    }

    public int getProcess() {
        return process;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF box = new RectF(8, 8, getWidth() - 8, getHeight() - 8);
        paint.setColor(Color.WHITE);
        canvas.drawArc(box, 0, 360, false, paint);
        paint.setColor(Color.RED);
        canvas.drawArc(box, -90, 360f * process / total, false, paint);
    }
}
