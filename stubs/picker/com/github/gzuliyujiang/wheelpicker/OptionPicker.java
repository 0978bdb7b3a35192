// Stand-in for AndroidPicker's OptionPicker (io.github.gzu-liyujiang.AndroidPicker:WheelPicker), which no
// registry serves: a working option dialog reduced to the members the app calls.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import java.util.List;

/**
 * One wheel and a confirm button that hands the option shown to the listener.
 */
public class OptionPicker extends Dialog {

    public final OptionWheelLayout wheelLayout;
    public final Button okButton;
    public OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheelLayout = new OptionWheelLayout(activity);
        // There is no title or cancel button here, as AndroidPicker's top bar has; this confirm
        // button is the dialog's only button.
        okButton = new Button(activity);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> {
            int position = wheelLayout.wheelView.getValue();
            if (onOptionPickedListener != null && position < wheelLayout.wheelView.data.size()) {
                onOptionPickedListener.onOptionPicked(position, wheelLayout.wheelView.data.get(position));
            }
            dismiss();
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheelLayout);
        root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setData(List<?> data) {
        wheelLayout.wheelView.setData(data);
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setDefaultPosition(int position) {
        if (position < wheelLayout.wheelView.data.size()) {
            wheelLayout.wheelView.setValue(position);
        }
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.onOptionPickedListener = listener;
    }
}
