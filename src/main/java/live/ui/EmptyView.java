/*
 * Adds no methods; implementing it is the same as implementing BaseView.
 */
package live.ui;

import mvp.BaseView;

public interface EmptyView extends BaseView {
}
