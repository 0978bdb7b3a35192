/*
 * Extends BaseView with two methods: one for a code obtained, one for expiry.
 */
package live.ui;

import mvp.BaseView;

public interface CodeView extends BaseView {
    void getCodeSuccess();

    void onCodeExpired();
}
