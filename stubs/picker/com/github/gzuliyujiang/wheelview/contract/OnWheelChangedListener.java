// Stand-in for AndroidPicker's OnWheelChangedListener (io.github.gzu-liyujiang.AndroidPicker:WheelView),
// which no registry serves; the members the app calls only.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    void onWheelScrolled(WheelView view, int offset);

    void onWheelSelected(WheelView view, int position);

    void onWheelScrollStateChanged(WheelView view, int state);

    void onWheelLoopFinished(WheelView view);
}
