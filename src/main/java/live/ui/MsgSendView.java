/*
 * Extends BaseView with sendMsgRequestStart and sendMsgRequestEnd alongside success and failure
 * methods for normal and dice messages. It also adds a blacklist failure with an error code, local
 * display, hints, send info and a history list.
 */
package live.ui;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.MsgHistory;
import info.MsgSendInfo;
import mvp.BaseView;
import msgmodel.MsgHint;

import java.util.List;

public interface MsgSendView extends BaseView {
    void showMsgInfo(MsgSendInfo result);

    void sendMsgRequestStart();

    void sendMsgRequestSuccess(IMMessage imMessage);

    void sendMsgRequestFail();

    void sendDiceMsgSuccess();

    void sendDiceMsgFail();

    void sendFailWithBlackList(int errorCode, IMMessage imMessage);

    void showAsLocalMsg(IMMessage imMessage);

    void sendMsgHint(MsgHint result);

    void sendMsgRequestEnd();

    void showMsgList(List<MsgHistory> result);
}
