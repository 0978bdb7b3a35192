/*
 * Shows a friend's received gifts in a three-column grid under a FriendInfoView header, with
 * paging on scroll. setGifts loads the first page and resets the count. The adapter's load-more
 * callback then calls getMoreGifts, which fetches the next 15 records starting at the current list
 * size and passes them to appendGifts. The gifts list, the hasMore flag and the running giftTotal
 * are shared by these methods, and the header can empty the grid or restore it from gifts.
 */
package com.bridevia.dreamapp.module.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.GiftApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quyx.dream.R;

import model.GiftRecord;
import model.UserInfo2;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

public class FriendGiftView extends FrameLayout {

    public RecyclerView recyclerView;
    public MyGiftListAdapter giftAdapter;
    public FriendInfoView infoView;
    /**
     * Sum of each record's count field, not the number of records, and shown in the header.
     */
    public int giftTotal;
    public List<GiftRecord> gifts;
    /**
     * Starts true. It is set false by a short first page, an empty page, a failed request or a
     * missing userId, after which load-more requests end at once.
     */
    public boolean hasMore = true;
    public String userId;

    public FriendGiftView(@NonNull Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_friend_gift, this);
        recyclerView = view.findViewById(R.id.pull_recycler_view);
        recyclerView.setPadding(0,0,0, getResources().getDimensionPixelSize(R.dimen.friend_details_bottom_bar_height));
        recyclerView.setClipToPadding(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        giftAdapter = new MyGiftListAdapter();
        recyclerView.setAdapter(giftAdapter);

        infoView = new FriendInfoView(activity);
        giftAdapter.addHeaderView(infoView);
        // Clearing swaps in a new empty list and leaves gifts as it is, so onRestore can put the
        // same list back.
        infoView.setOnSelectRViewListener(new FriendInfoView.OnSelectRViewListener() {
            @Override
            public void onClear() {
                //设置为空
                giftAdapter.setNewData(new ArrayList<>());

            }

            @Override
            public void onRestore() {
                // 重新加载
                giftAdapter.setNewData(gifts);
            }
        });
        giftAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    getMoreGifts();
                } else {
                    giftAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void appendGifts(List<GiftRecord> giftRecordList) {
        // A null or empty page ends paging for good.
        if (giftRecordList == null || giftRecordList.size() == 0) {
            hasMore = false;
            giftAdapter.loadMoreEnd();
            return;
        }

        giftAdapter.loadMoreComplete();
        for (GiftRecord gift : giftRecordList) {
            // Adds each record's count to the total; a total of 10 plus a page with counts 2 and 3
            // gives 15, shown as 共15个.
            this.giftTotal += gift.count;
        }
        // Appends to gifts, which setGifts handed to the adapter, then redraws the grid; gifts is
        // null until setGifts has run.
        gifts.addAll(giftRecordList);
        giftAdapter.notifyDataSetChanged();
        infoView.setGiftCountText(String.format("共%s个", this.giftTotal));
    }

    public void setGifts(List<GiftRecord> giftRecords) {
        this.giftTotal = 0;
        for (GiftRecord gift : giftRecords) {
            this.giftTotal += gift.count;
        }
        // A first page of fewer than 6 records is treated as complete: with 5 records hasMore is
        // false, and the first load-more request ends at once.
        hasMore = giftRecords.size() >= 6;
        gifts = giftRecords;
        giftAdapter.setNewData(gifts);
        infoView.setGiftCountText(String.format("共%s个", this.giftTotal));
    }

    public void updateUserInfo(UserInfo2 userInfo, boolean withHeader) {
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        infoView.setUserInfo(userInfo, withHeader);
    }

    /**
     * Requests 15 records starting at gifts.size(), so after a first page of 6 the next request
     * starts at offset 6. gifts must be non-null, so setGifts has to run before any load-more.
     */
    public void getMoreGifts() {
        // Without a userId, which only updateUserInfo sets, no request can be made, so paging
        // stops.
        if (TextUtils.isEmpty(userId)) {
            hasMore = false;
            giftAdapter.loadMoreEnd();
            return;
        }
        GiftApi.getGiftList(userId, 15, gifts.size()).subscribe(new ResultCallback<List<GiftRecord>>() {
            @Override
            public void onError(String errorMsg) {
                // A failed request also ends paging, so a later scroll does not retry.
                hasMore = false;
                giftAdapter.loadMoreEnd();
            }

            @Override
            public void onSuccess(List<GiftRecord> data) {
                appendGifts(data);
            }
        });
    }
}
