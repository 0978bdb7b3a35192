// Stand-in for GuideView's (com.binioter:guideview) Component: a view the guide shows beside its
// target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    /** Below or above the target. */
    int ANCHOR_BOTTOM = 0;
    int ANCHOR_TOP = 1;

    /** Lined up with the target's start, centre or end. */
    int FIT_START = 0;
    int FIT_CENTER = 1;
    int FIT_END = 2;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
