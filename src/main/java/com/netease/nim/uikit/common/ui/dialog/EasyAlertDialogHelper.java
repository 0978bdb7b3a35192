/*
 * Builds platform alert dialogs. createOkCancelDiolag returns an EasyAlertDialog that is not yet
 * shown, with Android's own OK and Cancel labels wired to the listener's two methods.
 * showOneButtonDiolag builds, shows and returns a dialog with one caller-labelled button.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Simple alert dialogs.
 */
public class EasyAlertDialogHelper {

    /**
     * These run only on button taps; dismissing with back or an outside tap calls neither.
     */
    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /**
     * A title, a message, OK and cancel; the caller shows it.
     */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       boolean cancelable, final OnDialogActionListener listener) {
        EasyAlertDialog dialog = new EasyAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // The listener is called without a null check, so callers must pass one.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, which) -> listener.doOkAction());
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, which) -> listener.doCancelAction());
        return dialog;
    }

    /**
     * A title, a message and one button; the listener (may be null) hears the button.
     */
    public static AlertDialog showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                                  CharSequence buttonText, boolean cancelable, final View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, (d, which) -> {
                    if (listener != null) {
                        // There is no view to pass, so the listener gets null and must not use its
                        // argument.
                        listener.onClick(null);
                    }
                })
                .create();
        // Unlike createOkCancelDiolag, this one is already showing when it returns.
        dialog.show();
        return dialog;
    }
}
