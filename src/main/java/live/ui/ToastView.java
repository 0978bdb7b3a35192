/*
 * Extends BasePresenter, not BaseView, with a toast message method and a shown signal.
 */
package live.ui;

import mvp.BasePresenter;

public interface ToastView extends BasePresenter {
    void showToast(String msg);

    void onToastShown();
}
