/*
 * Extends BaseView to show a LiveRoomResult or a failure for a room id, a SeatAction, and a
 * refresh.
 */
package live.ui;

import com.dalretec.modellib.data.model.live.LiveRoomResult;

import action.SeatAction;
import mvp.BaseView;

public interface RoomInfoView extends BaseView {
    void showRoomResult(LiveRoomResult result, String roomId);

    void showRoomFailure(String roomId);

    void showRoomAction(SeatAction seatAction);

    void onRoomRefresh();
}
