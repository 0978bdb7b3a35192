/*
 * Extends BaseView with methods for red packets: showing detail, info, the open state and
 * messages, and reporting grab, result, empty, refresh, start and send outcomes. Failures appear
 * both as a plain error string and as an ApiError paired with the LiveTextMsg involved.
 */
package live.ui;

import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.ApiError;

import mvp.BaseView;
import notice.ChatNotice;

public interface RedpacketView extends BaseView {
    void showRedpacketDetail(ChatNotice imMessage);

    void showRedpacketInfo(UserUpdateResp.Redpacket result);

    void onRedpacketGrab(boolean show, String tip);

    void onRedpacketResult(boolean result, String error);

    void onRedpacketEmpty();

    void showRedpacketOpen(UserUpdateResp.Redpacket result, String id);

    void onRedpacketRefresh();

    void showRedpacketMsg(ChatNotice imMessage, LiveTextMsg liveTextMsg);

    void onRedpacketFail(ApiError error, LiveTextMsg liveTextMsg);

    void onRedpacketStart();

    void onRedpacketSent(boolean b, String msg);

    void showRedpacketError(String error);
}
