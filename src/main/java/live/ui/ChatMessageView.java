/*
 * Extends BaseView with the methods a chat screen implements to show send outcomes, blacklist and
 * member info, team changes, chat history, tips, mute notices and room status. Send outcomes come
 * in separate success and failure pairs for normal and dice messages, plus a blacklist failure.
 * getRoomId is the only method here that returns a value; all others are void.
 */
package live.ui;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import clubinfo.BlackListInfo;
import clubinfo.SendMsgResult;
import clubdata.ChatTip;
import room.MemberInfo;
import model.AppConfig;
import mvp.BaseView;
import msgmodel.MsgHint;

import java.util.List;

public interface ChatMessageView extends BaseView {
    void showSendResult(SendMsgResult msgResult);

    void showBlackListInfo(BlackListInfo result);

    void sendMsgRequestSuccess(IMMessage imMessage);

    void sendMsgRequestFail();

    void sendDiceMsgSuccess();

    void sendDiceMsgFail();

    /**
     * Takes both the error code and the IMMessage that failed to send.
     */
    void sendFailWithBlackList(int errorCode, IMMessage imMessage);

    void showAsLocalMsg(IMMessage imMessage);

    void sendMsgHint(MsgHint result);

    void showMemberInfo(MemberInfo data);

    void onTeamChanged(Team team);

    void showChatError(String error);

    void appendChatHistory(List<IMMessage> result);

    void onCustomMsgSent(BaseCustomMsg roundCallInviting);

    void takeSnapshot();

    void setSendEnabled(boolean state);

    void clearChatInput();

    void appendLocalCustomMsg(BaseCustomMsg localCustomMsg);

    void showChatTips(List<ChatTip> result);

    void showMuteNotice(String muteTipMsg);

    void showRoomStatus(AppConfig appConfig);

    String getRoomId();
}
