package p0;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quyx.dream.R;

/**
 * A message with a retry button (and cancel).
 */
public class RetryDialogBuilder {

    public final Context context;

    public RetryDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * @param view the screen's view the dialog belongs to
     * @param retry gets the view when retry is tapped
     */
    public AlertDialog show(final View view, String message, final View.OnClickListener retry) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (retry != null) {
                            retry.onClick(view);
                        }
                    }
                }).show();
    }
}
