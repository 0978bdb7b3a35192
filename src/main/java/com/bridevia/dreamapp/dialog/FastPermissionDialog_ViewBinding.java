/*
 * Binds the btn_open Button of FastPermissionDialog from the inflated view and clears it in
 * unbind; no click listener is attached here.
 */
package com.bridevia.dreamapp.dialog;

/**
 * Class to bind views defined in FastPermissionDialog
 */
public class FastPermissionDialog_ViewBinding implements butterknife.Unbinder {
    public FastPermissionDialog target;


    @androidx.annotation.UiThread
    public FastPermissionDialog_ViewBinding(FastPermissionDialog target, android.view.View source) {
        this.target = target;
        target.btn_open = butterknife.internal.Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.btn_open, "field 'btn_open'", android.widget.Button.class);
    }


    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        FastPermissionDialog target = this.target;
        // unbind may run only once: the first call nulls target, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn_open = null;
    }
}
