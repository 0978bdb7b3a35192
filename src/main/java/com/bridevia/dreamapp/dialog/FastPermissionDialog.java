/*
 * Shows a permission prompt whose open button sends taps to this class's own onClick. Every
 * dismissal reports result code 103 to resultListener before the base dismiss handling runs.
 * Outside touches do not close it.
 */
package com.bridevia.dreamapp.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

public class FastPermissionDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_open) public Button btn_open;

    @Override
    public int getDialogWidth() {
        return super.getDialogWidth();
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_fast_permission;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        btn_open.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal path, so a listener receives the same code however the dialog
        // closed.
        if (resultListener != null) resultListener.onDialogResult(103, null);
        super.onDismiss(dialog);
    }
}
