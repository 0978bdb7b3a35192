// Stand-in for AndroidPicker's WheelView (io.github.gzu-liyujiang.AndroidPicker:WheelView), which no
// registry serves: a working one-column wheel (a NumberPicker) reduced to the members the app calls.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items' text; the listener hears the position of the item picked.
 */
public class WheelView extends NumberPicker {

    public final List<Object> data = new ArrayList<>();
    public OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onWheelChangedListener != null) {
                    onWheelChangedListener.onWheelSelected(WheelView.this, newVal);
                }
            }
        });
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, names.length - 1));
        setDisplayedValues(names.length > 0 ? names : null);
    }

    /** The items, the one at the position picked. */
    public void setData(List<?> items, int position) {
        setData(items);
        if (position >= 0 && position < data.size()) {
            setValue(position);
        }
    }

    /** Picks the item equal to the value, when there is one. */
    public void setDefaultValue(Object value) {
        int position = data.indexOf(value);
        if (position >= 0) {
            setValue(position);
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        setSelectionDividerHeight(enabled ? Math.max(1, getSelectionDividerHeight()) : 0);
    }

    public void setIndicatorColor(int color) {
        // the platform wheel draws its divider in the theme's colour
    }

    public void setIndicatorSize(int size) {
        setSelectionDividerHeight(size);
    }

    public void setItemSpace(int space) {
        setPadding(getPaddingLeft(), space, getPaddingRight(), space);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }
}
