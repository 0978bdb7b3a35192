// Stand-in for AndroidPicker's OnOptionPickedListener (io.github.gzu-liyujiang.AndroidPicker:WheelPicker).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
