/*
 * Fills R.id.ll_nums with one row per preset count and a last row for another count. Tapping a row
 * reports its count, or -1 for the last row, to the result listener under code 2 and closes the
 * dialog.
 */
package com.netease.nim.uikit.business.session.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

/**
 * The preset gift counts; the last row asks for another count. The pick goes back as result 2
 * with the count under "data" (-1: another count).
 */
public class GiftShopNumDialog extends BaseDialogFragment {

    /**
     * The rows appear in this order, top to bottom.
     */
    public static final int[] COUNTS = {1, 10, 66, 99, 188, 520, 1314};

    @Override
    public int getLayoutID() {
        return R.layout.dialog_gift_num;
    }

    @Override
    public void init() {
        LinearLayout nums = getView().findViewById(R.id.ll_nums);
        for (int count : COUNTS) {
            addRow(nums, String.valueOf(count), count);
        }
        // All presets are positive, so -1 cannot be mistaken for a count.
        addRow(nums, getString(R.string.gift_num_other), -1);
    }

    /**
     * count is final so each row's click listener keeps its own value; the row is inflated
     * unattached and added at the end.
     */
    void addRow(LinearLayout nums, String text, final int count) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_gift_num, nums, false);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the dialog still closes and the pick is dropped.
                if (resultListener != null) {
                    resultListener.onDialogResult(2, new Intent().putExtra("data", count));
                }
                dismiss();
            }
        });
        nums.addView(row);
    }
}
