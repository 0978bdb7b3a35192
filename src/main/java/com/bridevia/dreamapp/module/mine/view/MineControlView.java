/*
 * A vertical list that creates one MineBaseView per MenuItem and forwards each CoinInfo to every
 * row. Call setMenuData first and bindData after.
 */
package com.bridevia.dreamapp.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import model.CoinInfo;
import model.MenuItem;

import io.realm.RealmList;

import java.util.List;

public class MineControlView extends LinearLayout {

    public RealmList<MenuItem> menus;

    public MineControlView(Context context) {
        this(context, null);
    }

    public MineControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        init();
    }

    public final void init() {
    }

    /**
     * Rows are added in list order. Existing rows are never removed, so a second call adds
     * duplicates.
     */
    public void setMenuData(List<MenuItem> list) {
        for (MenuItem entity : list) {
            setMenu(entity);
        }
    }

    public void setMenu(MenuItem entity) {
        MineBaseView v = new MineBaseView(getContext());
        v.setEntity(entity);
        addView(v);
    }

    public void bindData(CoinInfo info) {
        // Every child is cast to MineBaseView, so only rows added through setMenu may be children.
        for (int i = 0; i < getChildCount(); i++) {
            MineBaseView view = (MineBaseView) getChildAt(i);
            view.bindData(info);
        }
    }
}
