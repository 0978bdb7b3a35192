/*
 * Lists the users a club member can invite, either by type with an offset or by a keyword search,
 * and sends an invite for a room. Both lists go through showUsers, which subscribes to the request
 * and gives the view the list or the error. Each callback checks the view first, so answers that
 * arrive after detachView are dropped.
 */
package com.bridevia.dreamapp.mvp.presenter;

import com.quyx.dream.R;

import java.util.List;

import app.AppContext;

import callback.ResultCallback;
import callback.ResultData;
import data.ClubApi;
import entity.FriendInfo;
import io.reactivex.Observable;
import live.ui.UserInfoView;

/** The users a club member can invite (follows, fans, a search) and the invite itself. */
public class InviteListPresenter {

    public UserInfoView view;

    public InviteListPresenter(UserInfoView view) {
        this.view = view;
    }

    public void loadByType(String type, String offset) {
        showUsers(ClubApi.getInviteList(type, offset));
    }

    public void search(String keyword) {
        showUsers(ClubApi.searchInvite(keyword));
    }

    /**
     * Shared by loadByType and search, so both show their results and errors the same way.
     */
    public void showUsers(Observable<List<FriendInfo>> request) {
        request.subscribe(new ResultCallback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> list) {
                if (view != null) {
                    view.showUsers(list);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.showUserError(msg);
                }
            }
        });
    }

    public void invite(String roomId, String userId) {
        ClubApi.invite(roomId, userId).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                if (view != null) {
                    // The success text comes from the app's resources, because the ResultData
                    // answer is not read.
                    view.onTipMsg(AppContext.getContext().getString(R.string.club_invite_sent));
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onTipMsg(msg);
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
