/*
 * Collects a title, a message and an optional positive button through chained setters, then
 * show(view) builds a platform AlertDialog from whatever those fields hold at that moment, so the
 * setters must run before show.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.quyx.dream.R;

/**
 * A tip dialog: title, message, a cancel button and an optional positive button whose listener
 * gets the view the dialog was shown for.
 */
public class AlertDialogBuilder {

    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public View.OnClickListener positiveListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialog show(final View view) {
        // The cancel button is always added, and with a null listener it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.alert_cancel, null);
        // Without positive text no positive button is added, so a listener set together with null
        // text never runs.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener field is read at click time rather than when show ran, and it
                    // receives the view passed to show, not the dialog's button.
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
        }
        return builder.show();
    }
}
