/*
 * Extends BaseView to show room data, lists and errors, set mute, and update room details.
 * showRoomData takes items, banners, featured users and an extra object in one call.
 */
package live.ui;

import listitem.FriendItem;
import model.BannerInfo;
import entity.FriendInfo;
import mvp.BaseView;

import java.util.List;

public interface RoomDataView extends BaseView {
    void showRoomData(List<FriendItem> trendingRes, List<BannerInfo> banner, List<FriendInfo> feature, model.FriendListExtra extra);

    void showRoomList(List<FriendItem> data);

    void showRoomError(String error);

    void setMuted(boolean muted);

    void onRoomInfoUpdate(String recordId, String roomName, String faceUrl, int age);

    void onRoomUpdate(String roomType, boolean allowVideo);
}
