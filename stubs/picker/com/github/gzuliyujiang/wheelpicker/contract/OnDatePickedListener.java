// Stand-in for AndroidPicker's OnDatePickedListener (io.github.gzu-liyujiang.AndroidPicker:WheelPicker),
// which no registry serves; the members the app calls only.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    /** month and day start at 1. */
    void onDatePicked(int year, int month, int day);
}
