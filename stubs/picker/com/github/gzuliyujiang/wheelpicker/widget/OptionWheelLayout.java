// Stand-in for AndroidPicker's OptionWheelLayout (io.github.gzu-liyujiang.AndroidPicker:WheelPicker), which
// no registry serves: one wheel of options, reduced to the members the app calls.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

/**
 * The listener hears each option the wheel stops on.
 */
public class OptionWheelLayout extends LinearLayout {

    public final WheelView wheelView;
    public OnOptionSelectedListener onOptionSelectedListener;

    public OptionWheelLayout(Context context) {
        super(context);
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int offset) {
            }

            @Override
            public void onWheelSelected(WheelView view, int position) {
                if (onOptionSelectedListener != null) {
                    onOptionSelectedListener.onOptionSelected(position, wheelView.data.get(position));
                }
            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {
            }

            @Override
            public void onWheelLoopFinished(WheelView view) {
            }
        });
    }

    public void setCyclicEnabled(boolean enabled) {
        wheelView.setWrapSelectorWheel(enabled);
    }

    public void setTextColor(int color) {
        wheelView.setTextColor(color);
    }

    /**
     * The colour is ignored here, whereas AndroidPicker's OptionWheelLayout passes it to its wheel
     * to paint the selected option.
     */
    public void setSelectedTextColor(int color) {
        // the platform wheel draws every item in one colour
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.onOptionSelectedListener = listener;
    }
}
