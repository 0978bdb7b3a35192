package p0;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ga.ResultInfo;

/**
 * A tip from the server: its title and message, closed with OK.
 */
public class TipDialogBuilder {

    public final Context context;

    public TipDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog show(View view, ResultInfo.ErrorInfo info) {
        return new AlertDialog.Builder(context).setTitle(info.title).setMessage(info.message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
