package com.bridevia.dreamapp.mvp.presenter;

import com.bridevia.dreamapp.module.home.HomeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import callback.SafeCallback;
import data.HomeApi;
import data.MineApi;
import entity.FriendInfo;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import listitem.FriendItem;
import live.ui.RoomDataView;
import model.BannerInfo;
import model.DisturbState;
import model.HomeData;
import model.UserInfo2;

/**
 * A home channel's list: its first page with the banners and top users, the pages after it, and
 * greetings from its rows.
 */
public class FriendListPresenter {

    public static final int PAGE_SIZE = 20;

    /** Each channel's first page and banners as last loaded, for a load that may read them. */
    public static final Map<String, HomeData> pages = new HashMap<>();
    public static final Map<String, List<BannerInfo>> banners = new HashMap<>();

    public RoomDataView view;
    public HomeCallback callback;
    /** The channel's place, as the first load gave it. */
    public int pos;

    public <V extends RoomDataView & HomeCallback> FriendListPresenter(V view) {
        this.view = view;
        this.callback = view;
    }

    /**
     * The first page. With readCache the channel's last first page is shown when there is one,
     * without asking the server; refresh tells the view a failure is of a refresh.
     */
    public void loadData(final String tab, boolean readCache, final UserInfo2 config, int loadType, int pos, final boolean refresh) {
        this.pos = pos;
        if (readCache && pages.containsKey(tab)) {
            showData(pages.get(tab), banners.get(tab), config);
            return;
        }
        Observable.zip(HomeApi.getFriendList(tab, pos, 0, PAGE_SIZE, loadType), HomeApi.getBanners(tab),
                new BiFunction<HomeData, List<BannerInfo>, HomeData>() {
                    @Override
                    public HomeData apply(HomeData data, List<BannerInfo> bannerList) throws Exception {
                        pages.put(tab, data);
                        banners.put(tab, bannerList);
                        return data;
                    }
                }).subscribe(new ResultCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData data) {
                showData(data, banners.get(tab), config);
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onRoomUpdate(msg, refresh);
                }
            }
        });
    }

    /**
     * The page from offset, added below the rows shown.
     */
    public void loadMore(String tab, int offset, final UserInfo2 config, int loadType) {
        HomeApi.getFriendList(tab, pos, offset, PAGE_SIZE, loadType).subscribe(new ResultCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData data) {
                if (view != null) {
                    view.showRoomList(userItems(data.list, config));
                    callback.onLoadMore();
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onRoomUpdate(msg, false);
                }
            }
        });
    }

    /**
     * The rows: the image banners first, then the strip of top users, then the users.
     */
    void showData(HomeData data, List<BannerInfo> bannerList, UserInfo2 config) {
        if (view == null) {
            return;
        }
        List<FriendItem> items = new ArrayList<>();
        if (bannerList != null) {
            for (BannerInfo banner : bannerList) {
                if ("image".equals(banner.getType())) {
                    FriendItem item = new FriendItem();
                    item.type = 0;
                    item.bannerList = bannerList;
                    items.add(item);
                    break;
                }
            }
        }
        if (data.top != null && !data.top.isEmpty()) {
            FriendItem item = new FriendItem();
            item.type = 4;
            item.topFriends = data.top;
            items.add(item);
        }
        items.addAll(userItems(data.list, config));
        view.showRoomData(items, bannerList, data.top, data.extra);
        callback.onLoadMore();
    }

    /**
     * One row a user, drawn as the user's settings say: the grid's card (1), or a list row
     * with (3) or without (2) the info line.
     */
    static List<FriendItem> userItems(List<FriendInfo> users, UserInfo2 config) {
        int style = config.getLayoutType() == 1 ? 1 : config.getShowMode() == 1 ? 3 : 2;
        List<FriendItem> items = new ArrayList<>();
        if (users != null) {
            for (FriendInfo user : users) {
                FriendItem item = new FriendItem();
                item.type = style;
                item.style = style;
                item.friend = user;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Greets the user of the row at the position; the view then marks the row and keeps the
     * greeting's voice clip.
     */
    public void sayHello(final int position, final String userId) {
        HomeApi.greet(userId).subscribe(new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> greeting) {
                if (view != null) {
                    view.onRoomInfoUpdate(greeting.get("url"), greeting.get("duration"), userId, position);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.showRoomError(msg);
                }
            }
        });
    }

    /**
     * Tells the view whether the user turns calls away (do not disturb).
     */
    public void refreshStatus() {
        MineApi.getDisturbState(true).subscribe(new SafeCallback<DisturbState>() {
            @Override
            public void onSafeNext(DisturbState state) {
                if (view != null) {
                    view.setMuted(state.getMode() == 2);
                }
            }
        });
    }

    public void detachView() {
        view = null;
        callback = null;
    }
}
