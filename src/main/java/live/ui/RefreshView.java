/*
 * Extends BaseView with a single no-argument refresh method.
 */
package live.ui;

import mvp.BaseView;

public interface RefreshView extends BaseView {
    void onRefresh();
}
