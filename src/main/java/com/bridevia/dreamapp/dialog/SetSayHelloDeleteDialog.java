/*
 * Confirmation dialog for deleting an entry. It sizes itself relative to the screen, uses a fixed
 * layout, and passes its two buttons to an ActionListener that the caller sets with setListener.
 * Clicks come in through the binding class and reach click, which calls doOkAction or
 * doCancelAction depending on the view id.
 */
package com.bridevia.dreamapp.dialog;

import android.view.View;

import butterknife.OnClick;

import com.jpushlib.R;
import com.pingan.baselibs.base.BaseDialogFragment;

import util.ScreenUtils;
import util.ClickUtils;

public class SetSayHelloDeleteDialog extends BaseDialogFragment {
    public ActionListener listener;

    public interface ActionListener {
        void doCancelAction();

        void doOkAction();
    }

    @Override
    public int getDialogWidth() {
        // Leaves 43 dp of total margin; if dp2px(43) returns 129, a screen 1080 pixels wide gives
        // a dialog 951 pixels wide.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(43.0f);
    }

    @Override
    public int getLayoutID() {
        return com.quyx.dream.R.layout.dialog_set_say_hello_delete;
    }

    @Override
    public void init() {
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_save, R.id.btn_cancel})
    public void click(View v) {
        // This fast-click check runs in addition to the binding's debouncing, and a tap it rejects
        // reaches neither listener method.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == com.quyx.dream.R.id.btn_save) {
            if (listener != null) {
                listener.doOkAction();
                return;
            }
            return;
        }
        if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.doCancelAction();
                return;
            }
            return;
        }
    }

    @Override
    public void onDestroy() {
        this.listener = null;
        super.onDestroy();
    }
}
