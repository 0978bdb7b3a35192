// Stand-in for AndroidPicker's DatePicker (io.github.gzu-liyujiang.AndroidPicker:WheelPicker), which
// no registry serves: a working date dialog reduced to the members the app calls.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import java.util.Calendar;

/**
 * Three wheels (year from 1950 to this year, month, day; 2000-01-01 at first) and a confirm
 * button that hands the date to the listener.
 */
public class DatePicker extends Dialog {

    public final NumberPicker yearWheel;
    public final NumberPicker monthWheel;
    public final NumberPicker dayWheel;
    public final Button okButton;
    /**
     * A plain LinearLayout of the three NumberPickers, unlike AndroidPicker, whose DatePicker
     * hands back a DateWheelLayout with its own range and label setters from getWheelLayout.
     */
    public final LinearLayout wheelLayout;
    public OnDatePickedListener onDatePickedListener;

    public DatePicker(Activity activity) {
        super(activity);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearWheel = wheel(activity, 1950, thisYear, 2000);
        monthWheel = wheel(activity, 1, 12, 1);
        dayWheel = wheel(activity, 1, 31, 1);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                month.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
                dayWheel.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        yearWheel.setOnValueChangedListener(fitDays);
        monthWheel.setOnValueChangedListener(fitDays);

        LinearLayout wheels = wheelLayout = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(yearWheel);
        wheels.addView(monthWheel);
        wheels.addView(dayWheel);
        // This is the dialog's one button; AndroidPicker's dialog also has a title and a cancel
        // button in its top bar.
        okButton = new Button(activity);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> {
            if (onDatePickedListener != null) {
                onDatePickedListener.onDatePicked(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
            }
            dismiss();
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheels);
        root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    static NumberPicker wheel(Activity activity, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        return wheel;
    }

    /** The row of the three wheels. */
    public LinearLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }
}
