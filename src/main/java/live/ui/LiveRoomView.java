/*
 * Extends BaseView with methods for a live room screen: room info with a channel id, refresh, seat
 * and count changes, and closing, entering and leaving. It also covers text messages, red packets,
 * toasts, send errors and follow results.
 */
package live.ui;

import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.net.ApiError;

import mvp.BaseView;
import notice.ChatNotice;

public interface LiveRoomView extends BaseView {
    void showRoomInfo(LiveRoomResult.LiveRoomInfo pos, int channelId);

    void onRefresh();

    void onSeatChanged(int seatId);

    void onCountUpdate(int count);

    void onRoomClosed();

    void onLeaveRoom();

    void onEnterRoom();

    void showTextMsg(ChatNotice imMessage, LiveTextMsg liveTextMsg);

    void showRedpacket(UserUpdateResp.Redpacket redpacket);

    void showRedpacketResult(UserUpdateResp.Redpacket redpacket, String msg);

    void showToast(String msg);

    /**
     * Passes the failed LiveTextMsg along with the ApiError.
     */
    void onSendError(ApiError error, LiveTextMsg liveTextMsg);

    void onFollowResult(boolean success, String message);
}
