package mvp;

import androidx.annotation.StringRes;

/**
 * A presenter's view: shows the presenter's tip messages.
 */
public interface BaseView {
    void onTipMsg(String msg);

    void onTipMsg(@StringRes int msgResId);
}
