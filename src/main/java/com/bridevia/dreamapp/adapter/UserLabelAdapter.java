/*
 * Lets the user toggle labels on and off. Selection is tracked by id in selectedLabels, and each
 * bind marks its row selected when the id is there. Each tap adds or removes the id and redraws
 * the whole list. Callers can swap the list in and read it back.
 */
package com.bridevia.dreamapp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import model.UserLabel;

import java.util.ArrayList;
import java.util.List;

public class UserLabelAdapter extends BaseQuickAdapter<UserLabel, BaseViewHolder> {

    /**
     * Holds ids, not names; contains and remove compare by equals, so ids match by value.
     */
    public List<String> selectedLabels = new ArrayList<>();

    public UserLabelAdapter() {
        super(R.layout.item_user_label);
    }

    @Override
    public void convert(BaseViewHolder helper, final UserLabel userLabel) {
        helper.setText(R.id.label_tv, userLabel.getName());
        if (selectedLabels.contains(userLabel.getId())) {
            helper.itemView.setSelected(true);
        } else {
            helper.itemView.setSelected(false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedLabels.contains(userLabel.getId())) {
                    // remove(Object) drops only the first match. A tap only adds an id that is
                    // absent, so duplicates do not arise from taps.
                    selectedLabels.remove(userLabel.getId());
                } else {
                    selectedLabels.add(userLabel.getId());
                }
                // Redraws every row, so each row's selected state is recomputed from the list.
                notifyDataSetChanged();
            }
        });
    }

    public List<String> getSelectedLabels() {
        // Returns the live list itself, which later taps keep changing.
        return selectedLabels;
    }

    public void setSelectedLabels(List<String> selectedLabels) {
        // Keeps the caller's list, so taps change it in place. A null list makes the next bind
        // throw at contains.
        this.selectedLabels = selectedLabels;
    }
}
