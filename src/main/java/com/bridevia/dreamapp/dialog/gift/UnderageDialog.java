/*
 * Shows a notice that cannot be cancelled, whose two buttons forward to an ActionCallback set by
 * the host; the dialog never closes itself, so the callback decides what happens next.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.view.View;

import butterknife.OnClick;

import com.jpushlib.R;
import com.pingan.baselibs.base.BaseDialogFragment;

import util.ClickUtils;
import util.ScreenUtils;

public class UnderageDialog extends BaseDialogFragment {
    @Override
    public int getLayoutID() {
        // The layout and btn_save come from a different R class than the imported one, so they are
        // fully qualified.
        return com.quyx.dream.R.layout.dialog_underage;
    }

    @Override
    public void init() {
        setCancelable(false);
    }

    @OnClick({R.id.btn_cancel, com.quyx.dream.R.id.btn_save})
    public void click(View view) {
        // Clicks for which ClickUtils.isFastClick returns true are dropped; with no callback set,
        // both buttons do nothing.
        if (ClickUtils.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.btn_cancel) {         //取消
            if (callback != null) {
                callback.doCancelAction();
            }
        } else if (id == com.quyx.dream.R.id.btn_save) {  //确定
            if (callback != null) {
                callback.doOkAction();
            }
        }
    }

    public interface ActionCallback {
        void doOkAction();

        void doCancelAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public ActionCallback callback;

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Lets the host drop its callback, after which clicks have no effect.
     */
    public void clearCallback() {
        this.callback = null;
    }

    @Override
    public int getDialogWidth() {
        // Screen width minus a 43dp margin on each side.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(43) * 2;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

}
