/*
 * Extends VideoCallView, so an implementation must also supply every video call method. It adds
 * fast call start, end and retry, errors, session, join info, text, status, record and invite
 * methods.
 */
package live.ui;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.JoinInfo;

import model.AppConfig;
import model.CallRecord;
import model.UserInfo2;

public interface FastCallView extends VideoCallView {
    void onFastCallStart();

    void onFastCallEnd();

    void showFastCallError(String errorMsg);

    void showFastSession(UserInfo2 result);

    void showJoinInfo(JoinInfo data);

    void showFastText(FastTextBean result);

    /**
     * Pairs the ReceiveInfo result with a boolean diamond flag.
     */
    void onFastCallUpdate(model.ReceiveInfo result, boolean diamond);

    void showFastStatus(AppConfig appConfig);

    void showFastRecord(CallRecord result);

    void showFastInvite(FastVideoInviteMsg result, String videoInvite);

    void onFastCallRetry();

    /** A request failed with the server's code. */
    void onRequestFailed(int code);

    /** A tick (one second) of the call timer. */
    void onRequestForAvTimer();
}
