// Stand-in for the recorder library's focus marker (com.dalretec.record), not served by any
// registry: shown where the user tapped, hidden once focusing ends.
package com.dalretec.record.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FocusImageView extends ImageView {

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void startFocus(Point point) {
        setX(point.x - getWidth() / 2f);
        setY(point.y - getHeight() / 2f);
        setVisibility(VISIBLE);
    }

    public void onFocusSuccess() {
        setVisibility(GONE);
    }

    public void onFocusFailed() {
        setVisibility(GONE);
    }
}
