/*
 * Extends BaseView to show RoomSeat users and update one seat by id and type.
 */
package live.ui;

import clubdata.RoomSeat;
import mvp.BaseView;

import java.util.List;

public interface RoomSeatView extends BaseView {
    void showSeatUsers(List<RoomSeat> result);

    void onSeatUpdate(String seatId, int type);
}
