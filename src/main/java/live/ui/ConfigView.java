/*
 * Extends BasePresenter, not BaseView, with methods to show CoinInfo and HomeData results.
 */
package live.ui;

import model.CoinInfo;
import model.HomeData;
import mvp.BasePresenter;

public interface ConfigView extends BasePresenter {
    void showConfig(CoinInfo result);

    void showMediaConfig(HomeData result);
}
