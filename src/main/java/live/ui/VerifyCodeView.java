/*
 * Extends BaseView with a request signal, an error method and a success method.
 */
package live.ui;

import mvp.BaseView;

public interface VerifyCodeView extends BaseView {
    void onCodeRequested();

    void showCodeError(String error);

    void getCodeSuccess();
}
