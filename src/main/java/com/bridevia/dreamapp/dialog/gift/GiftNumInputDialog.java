/*
 * On the OK button, reads the trimmed text as an int, hands it to the result listener set on the
 * base dialog and then closes.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import util.ToastUtil;

/**
 * A typed gift count, sent back as result 2 with the count under "data"; an empty or zero count is
 * refused.
 */
public class GiftNumInputDialog extends BaseDialogFragment {

    @Override
    public int getLayoutID() {
        return R.layout.dialog_gift_num_input;
    }

    @Override
    public void init() {
        View view = getView();
        final EditText input = view.findViewById(R.id.et_num);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Blank text becomes 0 without parsing, so it takes the toast along with negatives
                // such as -3, and the dialog stays open.
                int count = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                if (count <= 0) {
                    ToastUtil.show(R.string.gift_num_empty);
                    return;
                }
                // With no listener the count is dropped, but the dialog still closes.
                if (resultListener != null) {
                    resultListener.onDialogResult(2, new Intent().putExtra("data", count));
                }
                dismiss();
            }
        });
    }
}
