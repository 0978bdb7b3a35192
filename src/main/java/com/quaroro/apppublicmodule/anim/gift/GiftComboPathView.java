/*
 * One lane of GiftComboLayout, holding at most one banner plus the GiftComboInfo it shows.
 * showGift picks GiftComboAnimView when num is above 1 and GiftSimpleComboAnimView otherwise.
 * canBeReplaced, markEnded and updateGift let the layout merge later single gifts into a running
 * simple banner.
 */
package com.quaroro.apppublicmodule.anim.gift;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import combo.GiftComboInfo;

public class GiftComboPathView extends RelativeLayout {
    public GiftComboInfo model;

    public GiftComboPathView(Context context) {
        super(context);
        // A generated id lets the next lane place itself with RelativeLayout.BELOW relative to
        // this one.
        assignViewId();
    }

    public GiftComboInfo getModel() {
        return model;
    }

    public void showGift(GiftComboInfo model) {
        if (model == null) return;
        this.model = model;
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // A gift with num 5 gets the full combo banner; num 1 gets the simple one.
        if (model.num > 1) {
            GiftComboAnimView animView = new GiftComboAnimView(getContext());
            animView.setData(model);
            addView(animView);
        } else {
            GiftSimpleComboAnimView simpleComboAnimView = new GiftSimpleComboAnimView(getContext());
            simpleComboAnimView.setData(model);
            addView(simpleComboAnimView);
        }

    }

    public void clearGift() {
        removeAllViews();
        model = null;
    }

    public final void assignViewId() {
        int viewId = View.generateViewId();
        setId(viewId);
    }

    public boolean hasEnded() {
        return model != null && model.ended;
    }

    /**
     * An empty lane is never replaceable, a simple banner is replaceable only while active, and
     * any other banner always is.
     */
    public boolean canBeReplaced() {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child instanceof GiftSimpleComboAnimView) {
                return ((GiftSimpleComboAnimView) child).isActive();
            }
            return true;
        }
        return false;
    }

    public void markEnded() {
        if (model == null) return;
        model.ended = true;
    }

    public void updateGift(GiftComboInfo model) {
        if (model == null) return;
        this.model = model;
        // Only a simple banner receives the new combo; a full banner keeps playing while only
        // model is swapped.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child instanceof GiftSimpleComboAnimView) {
                ((GiftSimpleComboAnimView) child).updateCombo(model);
            }
        }
    }


}
