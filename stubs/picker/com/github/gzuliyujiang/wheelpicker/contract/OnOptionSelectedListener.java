// Stand-in for AndroidPicker's OnOptionSelectedListener (io.github.gzu-liyujiang.AndroidPicker:WheelPicker).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
