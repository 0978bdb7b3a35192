package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quyx.dream.R;

/**
 * A small window with a spinner and a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.string.loading);
    }

    public LoadingDialog(Context context, int textRes) {
        super(context);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_loading)).setText(textRes);
    }
}
