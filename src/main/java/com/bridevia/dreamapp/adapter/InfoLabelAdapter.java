/*
 * Shows user labels as text rows by name, and can return the ids of every label currently in the
 * adapter's data.
 */
package com.bridevia.dreamapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import model.UserLabel;

import java.util.ArrayList;

public class InfoLabelAdapter extends BaseQuickAdapter<UserLabel, BaseViewHolder> {

    public InfoLabelAdapter() {
        super(R.layout.item_info_label);
    }

    @Override
    public void convert(BaseViewHolder helper, UserLabel item) {
        helper.setText(R.id.label_tv, item.getName());
    }

    /**
     * Builds a new list on each call, holding ids rather than names in data order. Empty data
     * gives an empty list.
     */
    public ArrayList<String> getLabels() {
        ArrayList<String> labels = new ArrayList<>();
        for (UserLabel label : getData()) {
            labels.add(label.getId());
        }
        return labels;
    }
}
