/*
 * Shows a friend's profile header above a three-column grid. The constructor inflates the layout,
 * sets up the grid and its adapter, and adds a FriendInfoView as the adapter's header, and both
 * update methods pass their data to that header.
 */
package com.bridevia.dreamapp.module.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quyx.dream.R;

import model.GiftRecord;
import model.UserInfo2;

import java.util.List;

public class FriendAboutView extends FrameLayout {

    public RecyclerView recyclerView;
    public MyGiftListAdapter giftAdapter;
    public FriendInfoView infoView;

    public FriendAboutView(@NonNull Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_friend_about, this);
        recyclerView = view.findViewById(R.id.pull_recycler_view);
        // Bottom padding equal to the bottom bar's height, with clipping turned off, lets the last
        // row scroll clear of the bar while items still draw under it.
        recyclerView.setPadding(0,0,0, getResources().getDimensionPixelSize(R.dimen.friend_details_bottom_bar_height));
        recyclerView.setClipToPadding(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        giftAdapter = new MyGiftListAdapter();
        recyclerView.setAdapter(giftAdapter);

        infoView = new FriendInfoView(activity);
        giftAdapter.addHeaderView(infoView);
    }
    /**
     * Gift records go to the header view; the grid adapter's own data is not touched here.
     */
    public void updateGifts(List<GiftRecord> gifts) {
        infoView.setGiftList(gifts);
    }

    public void updateUserInfo(UserInfo2 userInfo, boolean withHeader) {
        infoView.setUserInfo(userInfo, withHeader);
    }
}
