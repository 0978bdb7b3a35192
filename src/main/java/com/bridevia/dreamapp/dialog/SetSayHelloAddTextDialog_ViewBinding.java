/*
 * Connects a SetSayHelloAddTextDialog to its layout. The constructor looks up the edit field and
 * the start-text label by id and stores them on the dialog. It also sends taps on the sure_create
 * view to the dialog's click method through a debouncing listener that filters rapid repeated
 * taps. unbind must be called once afterwards to release those references.
 */
package com.bridevia.dreamapp.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class SetSayHelloAddTextDialog_ViewBinding implements Unbinder {
    public SetSayHelloAddTextDialog target;
    public View btnSaveView;

    @UiThread
    public SetSayHelloAddTextDialog_ViewBinding(final SetSayHelloAddTextDialog target, View source) {
        this.target = target;
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        target.startText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'startText'", TextView.class);
        // The save view is kept in a field only so that unbind can detach its listener; the dialog
        // itself never gets a reference to this view.
        View btnSave = Utils.findRequiredView(source, R.id.sure_create, "method 'click'");
        this.btnSaveView = btnSave;
        btnSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetSayHelloAddTextDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.editContent = null;
        target.startText = null;
        this.btnSaveView.setOnClickListener(null);
        this.btnSaveView = null;
    }
}
