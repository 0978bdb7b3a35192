package p0;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ga.ResultInfo;

/**
 * An error from the server that the user must acknowledge: not closed by a tap outside.
 */
public class ErrorDialogBuilder {

    public final Context context;

    public ErrorDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog show(View view, ResultInfo.ErrorInfo info) {
        return new AlertDialog.Builder(context).setTitle(info.title).setMessage(info.message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
