/*
 * Fetches count recommended users starting at offset and hands the list to the view, or the error
 * message to onTipMsg.
 */
package com.bridevia.dreamapp.mvp.presenter;

import java.util.List;

import callback.ResultCallback;
import data.HomeApi;
import entity.FriendInfo;
import live.ui.UserSearchView;

/**
 * The home tab's recommended users, a few at a time.
 */
public class HomeRecommendPresenter {

    public UserSearchView view;

    public HomeRecommendPresenter(UserSearchView view) {
        this.view = view;
    }

    /**
     * offset and count pass straight to HomeApi, and the presenter keeps no paging state, so the
     * caller tracks how far it has loaded.
     */
    public void loadRecommend(int offset, int count) {
        HomeApi.getRecommend(offset, count).subscribe(new ResultCallback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> users) {
                view.showSearchResult(users);
            }

            @Override
            public void onError(String msg) {
                view.onTipMsg(msg);
            }
        });
    }
}
