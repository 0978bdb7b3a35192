/*
 * Gift wall screen. It receives a user's first gift records as a JSON string in the intent, shows
 * them in a three-column grid, and pages in more from GiftApi as the user scrolls. initView builds
 * the adapter that initDo fills. The load-more listener, the hasMore flag and the size of giftList
 * together decide whether another request is made.
 */
package com.bridevia.dreamapp.module.home;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import api.GiftApi;

import model.GiftRecord;

import java.util.List;

import display.ScreenUtil;

import callback.ResultCallback;

/**
 * 礼物墙
 */
public class MyGiftActivity extends BaseActivity {
  @BindView(R.id.rv_gifts)
  public RecyclerView rvGifts;

  public List<GiftRecord> giftList;
  public MyGiftListAdapter adapter;
  public boolean hasMore = true;

  public String userId;

  public static final String EXTRA_GIFT_LIST = "gift_list";
  public static final String EXTRA_USER_ID = "user_id";

  @Override
  public int getContentViewId() {
    return R.layout.activity_my_gift;
  }

  @Override
  public void initDo() {
    userId = getIntent().getStringExtra(EXTRA_USER_ID);
    String giftListStr = getIntent().getStringExtra(EXTRA_GIFT_LIST);
    giftList = new Gson().fromJson(giftListStr, new TypeToken<List<GiftRecord>>(){}.getType());
    // Fewer than 6 records on arrival marks the list as complete; for example, with 4 gifts,
    // scrolling never triggers a request.
    if (giftList != null && giftList.size() < 6) {
      hasMore = false;
    }
    adapter.setNewData(giftList);
  }

  @Override
  public void initView() {
    initRecyclerView();
    setTitle("礼物墙");
    setBack();
  }

  public final void initRecyclerView() {
    // Fixed-size, unlimited adapter: every record is shown at the computed grid cell size.
    adapter = new MyGiftListAdapter(true, false);
    rvGifts.setLayoutManager(new GridLayoutManager(this, 3));
    rvGifts.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(this, 10), ScreenUtil.dp2px(this, 10), true));
    rvGifts.setAdapter(adapter);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        if (hasMore) {
          loadMoreGifts();
        } else {
          adapter.loadMoreEnd();
        }
      }
    }, rvGifts);
  }

  public void loadMoreGifts() {
    if (TextUtils.isEmpty(userId)) {
      hasMore = false;
      return;
    }
    // Requests 15 more records using the current list size as the offset; for example, after 10
    // records the next call asks for offset 10.
    GiftApi.getGiftList(userId, 15, giftList.size()).subscribe(new ResultCallback<List<GiftRecord>>() {
      @Override
      public void onError(String message) {
        // A failed request also stops paging, so later scrolls do not retry.
        hasMore = false;
        adapter.loadMoreEnd();
      }

      @Override
      public void onSuccess(List<GiftRecord> list) {
        onMoreGiftsLoaded(list);
      }
    });
  }

  /**
   * A null or empty page ends paging for good; a non-empty page is appended to giftList and the
   * whole list is redrawn.
   */
  public void onMoreGiftsLoaded(List<GiftRecord> list) {
    if (list == null || list.size() == 0) {
      hasMore = false;
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreComplete();
      giftList.addAll(list);
      adapter.notifyDataSetChanged();
    }
  }
}
