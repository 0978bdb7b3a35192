/*
 * Extends BaseView with one method, showFilter, taking a ConfigItem.
 */
package live.ui;

import model.ConfigItem;
import mvp.BaseView;

public interface FilterView extends BaseView {
    void showFilter(ConfigItem config);
}
