/*
 * Extends BaseView with a single no-argument method, onEmptyAction.
 */
package live.ui;

import mvp.BaseView;

public interface EmptyActionView extends BaseView {
    void onEmptyAction();
}
