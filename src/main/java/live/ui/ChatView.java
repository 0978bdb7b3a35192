/*
 * Extends BaseView with 23 methods for a live chat screen. They cover appending IM and custom
 * messages, the room header and listener counts, sharing, speaker and seat state, and input
 * control. The rest handle kick notices, call events, chat hints and unread changes. Incoming
 * calls arrive as AVChatData, and speaker reports arrive as a map of String to Integer with a
 * separate int degree.
 */
package live.ui;

import com.bridevia.dreamapp.thirdparty.wx.ShareInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;

import model.UserInfo2;
import mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface ChatView extends BaseView {
    void joinImRoomSuccess();

    void appendMessages(List<IMMessage> result);

    void appendCustomMsg(BaseCustomMsg baseCustomMsg);

    void onCallIncoming(AVChatData chatInfo);

    void showRoomHeader(LiveRoomResult.LiveRoomInfo roomInfo);

    /**
     * Carries the count together with the room id as a String.
     */
    void onCountChanged(int listenCount, String roomid);

    void onScrollBottom();

    void showShareDialog(ShareInfo result);

    void onSpeakerChanged();

    void showTip(String message);

    void showTextSent(LiveTextMsg liveTextMsg);

    void clearInput();

    void setInputEnabled(boolean enabled);

    void showInputHint(String hint);

    void onTextReceived(LiveTextMsg liveTextMsg);

    void setSeatState(int seatState, boolean connectResultLeave);

    void onKickNotice(String uid, String msg);

    void onCallStateChanged(AVChatData chatInfo, int conversation, String chatData);

    void onReportSpeaker(Map<String, Integer> spotLight, int sdkDegree);

    void showChatHintDialog(SendMsgInfo hint);

    void showCommonShare(LiveCommonInfo result, ShareInfo info);

    void onSessionStart(UserInfo2 result);

    void onUnreadChanged(int iconRes);
}
