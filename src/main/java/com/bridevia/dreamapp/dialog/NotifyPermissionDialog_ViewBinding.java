/*
 * Binds NotifyPermissionDialog's btn_open as a Button when the binding is built and nulls it in
 * unbind. The dialog sets its own click listener in init, so nothing here listens for clicks.
 */
package com.bridevia.dreamapp.dialog;

/**
 * Class to bind views defined in NotifyPermissionDialog
 */
public class NotifyPermissionDialog_ViewBinding implements butterknife.Unbinder {
    public NotifyPermissionDialog target;


    @androidx.annotation.UiThread
    public NotifyPermissionDialog_ViewBinding(NotifyPermissionDialog target, android.view.View source) {
        this.target = target;
        target.btn_open = butterknife.internal.Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.btn_open, "field 'btn_open'", android.widget.Button.class);
    }


    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        NotifyPermissionDialog target = this.target;
        if (target == null) {
            // A second unbind call ends here, because the first call already nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn_open = null;
    }
}
