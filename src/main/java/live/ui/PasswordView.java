/*
 * Extends BaseView with a saved signal and an error method taking a string.
 */
package live.ui;

import mvp.BaseView;

public interface PasswordView extends BaseView {
    void onPasswordSaved();

    void showPasswordError(String error);
}
