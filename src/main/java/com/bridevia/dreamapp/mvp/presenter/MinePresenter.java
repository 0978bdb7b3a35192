package com.bridevia.dreamapp.mvp.presenter;

import callback.ResultCallback;
import data.MineApi;
import live.ui.ConfigView;
import model.CoinInfo;
import model.HomeData;

/**
 * The mine tab's data: its menus, and the user's coins and earnings. The view takes no error
 * texts, so a failed load leaves the tab as it is.
 */
public class MinePresenter {

    public ConfigView view;

    public MinePresenter(ConfigView view) {
        this.view = view;
    }

    public void loadConfig() {
        MineApi.getMenuConfig().subscribe(new ResultCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData data) {
                if (view != null) {
                    view.showMediaConfig(data);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void loadMineInfo(String userId) {
        MineApi.getCoinInfo(userId).subscribe(new ResultCallback<CoinInfo>() {
            @Override
            public void onSuccess(CoinInfo data) {
                if (view != null) {
                    view.showConfig(data);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Results that come after this are dropped.
     */
    public void detachView() {
        view = null;
    }
}
