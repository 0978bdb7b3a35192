/*
 * Loads the users a gift can go to, either one page of friends by offset and limit or all members
 * of a club. Both loads share the callback that callback() builds, so the FollowerListView gets
 * showFollowers or showFollowError the same way for either source.
 */
package com.bridevia.dreamapp.mvp.presenter;

import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

import api.GiftApi;
import callback.ResultCallback;
import data.ClubApi;
import live.ui.FollowerListView;

/**
 * The users a gift can go to: the user's friends, a page at a time, or a club's members.
 */
public class UserListPresenter {

    public FollowerListView view;

    public UserListPresenter(FollowerListView view) {
        this.view = view;
    }

    public void getFriendList(int offset, int limit) {
        GiftApi.getFriendList(offset, limit).subscribe(callback());
    }

    public void getGroupMembers(String groupId) {
        ClubApi.getMemberList(groupId).subscribe(callback());
    }

    /**
     * A new callback is made on each call, so two loads running at once each deliver their own
     * list to the view.
     */
    ResultCallback<List<MsgUserInfo>> callback() {
        return new ResultCallback<List<MsgUserInfo>>() {
            @Override
            public void onSuccess(List<MsgUserInfo> users) {
                view.showFollowers(users);
            }

            @Override
            public void onError(String msg) {
                view.showFollowError(msg);
            }
        };
    }
}
