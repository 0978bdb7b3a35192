/*
 * Extends BaseView with one method that shows a SettingItem.
 */
package live.ui;

import model.SettingItem;
import mvp.BaseView;

public interface ShareSettingView extends BaseView {
    void showShareSetting(SettingItem result);
}
