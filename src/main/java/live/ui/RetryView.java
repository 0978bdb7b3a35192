/*
 * Extends BaseView with a single no-argument onRetry method.
 */
package live.ui;

import mvp.BaseView;

public interface RetryView extends BaseView {
    void onRetry();
}
