/*
 * Drives the club room screen through ChatMessageView: it loads the header and member list from
 * ClubApi, listens to the IM SDK for the room's team messages, and sends chat in two steps. First
 * ClubApi.sendMessage must approve the message; then the view receives the built IM message, and
 * sendMsgByNim is the method that sends one. It also handles voice-link requests, the notice,
 * reports and the black list. start and release add and remove the IM observer and go in pairs,
 * while detachView only drops the view, so callbacks check it for null.
 */
package com.bridevia.dreamapp.mvp.presenter;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.ApiError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import callback.ResultData;
import clubdata.ChatTip;
import clubinfo.BlackListInfo;
import clubinfo.SendMsgResult;
import data.ClubApi;
import data.UserManager;
import live.ui.ChatMessageView;
import model.ReportReason;
import model.UserInfo2;
import msgmodel.MsgHint;
import room.MemberInfo;

/**
 * The club room (both room screens): its header and members from the server, the team's messages
 * from IM, sending (the server approves each message before it goes out through IM), the owner's
 * voice-link requests, the notice, reports and the black list.
 */
public class ClubAvActivityPresenter {

    /** The server's answer to a sender on the room owner's black list: the message reaches no one. */
    public static final int CODE_BLACK_LIST = 7101;
    /** The server's answer to a muted sender. */
    public static final int CODE_MUTED = 7102;

    /**
     * Set by the constructor and cleared by detachView; server and IM callbacks that finish later
     * find null and do nothing.
     */
    public ChatMessageView view;
    public final Gson gson = new Gson();
    /** The club info's "managerTips": requests wait for the owner (shown once the owner is known). */
    public boolean managerTips;

    /** The room's messages that come in: chat lines go to the list, other club messages to onCustomMsgSent. */
    public final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // After detachView the observer can stay registered until release, so events are
            // dropped here.
            if (view == null) {
                return;
            }
            List<IMMessage> chat = new ArrayList<>();
            for (IMMessage message : messages) {
                // Only team messages whose session id is this room's id pass; messages from other
                // chats or teams that reach the same receive observer are skipped.
                if (message.getSessionType() != SessionTypeEnum.Team || !message.getSessionId().equals(view.getRoomId())) {
                    continue;
                }
                Object attachment = message.getAttachment();
                // Club custom messages other than text, gift and tips ones are control messages
                // for the view and are handed on one by one; text, gift, tips and all non-custom
                // messages go to the chat list.
                if (attachment instanceof BaseCustomMsg && !(attachment instanceof CommonTextMsg)
                        && !(attachment instanceof GiftChatMsg) && !(attachment instanceof TipsTextMsg)) {
                    view.onCustomMsgSent((BaseCustomMsg) attachment);
                } else {
                    chat.add(message);
                }
            }
            // Collected into one batch so the list is appended once per event, and not at all when
            // nothing in the batch is chat.
            if (!chat.isEmpty()) {
                view.appendChatHistory(chat);
            }
        }
    };

    public ClubAvActivityPresenter(ChatMessageView view) {
        this.view = view;
    }

    public void start() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    /** The header: host and the user's level (as after a send), the input hint and report reasons. */
    public void loadClubInfo(String roomId) {
        ClubApi.getClubInfo(roomId).subscribe(new ResultCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                if (view == null) {
                    return;
                }
                // Report reasons are refreshed only when the answer carries them; otherwise
                // ReportReason.update is not called.
                if (data.has("reportReasons")) {
                    ReportReason.update(gson.<List<ReportReason>>fromJson(data.get("reportReasons"),
                            new TypeToken<List<ReportReason>>() {
                            }.getType()));
                }
                // The same JSON object is parsed twice: once as SendMsgResult for the host and
                // level, and once as MsgHint for the input hint.
                view.showSendResult(gson.fromJson(data, SendMsgResult.class));
                view.sendMsgHint(gson.fromJson(data, MsgHint.class));
                // Only the string "1" turns it on, and a missing key or any other value gives
                // false. The field is kept so loadMemberInfo can apply it again.
                managerTips = data.has("managerTips") && "1".equals(data.get("managerTips").getAsString());
                view.setSendEnabled(managerTips);
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.showChatError(msg);
                }
            }
        });
    }

    /** The owner and members (the server's list, the owner first); their names are kept for the chat and the @. */
    public void loadMemberInfo(String roomId) {
        ClubApi.getMemberList(roomId).subscribe(new ResultCallback<List<MsgUserInfo>>() {
            @Override
            public void onSuccess(List<MsgUserInfo> list) {
                MemberInfo data = new MemberInfo();
                data.members = new ArrayList<>();
                for (MsgUserInfo member : list) {
                    MemberInfo.Owner row = new MemberInfo.Owner();
                    row.userId = member.userid;
                    row.nickname = member.nickname;
                    row.avatar = member.avatar;
                    data.members.add(row);
                    // Members unknown to the IM user provider are put into its users map so chat
                    // rows and @ names can show them; a user already there is left as it is.
                    if (NimUIKit.getUserInfoProvider().getUserInfo(member.userid) == null) {
                        UserInfo2 user = new UserInfo2();
                        user.userId = member.userid;
                        user.nickname = member.nickname;
                        user.avatar = member.avatar;
                        NimUIKit.getUserInfoProvider().users.put(member.userid, user);
                    }
                }
                // The first member is taken as owner; an empty list shows nothing, and neither
                // does a detached view.
                if (view != null && !data.members.isEmpty()) {
                    data.owner = data.members.get(0);
                    view.showMemberInfo(data);
                    // Send enabling is applied again with the stored flag, so the final state is
                    // the same whether the club info or the member list answers first.
                    view.setSendEnabled(managerTips);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.showChatError(msg);
                }
            }
        });
    }

    /** Entering: whether the user is a member of the room's team in IM. */
    public void onEnterRoom() {
        // Reads the team from the IM SDK synchronously; a null team gives the view an error text
        // instead of onTeamChanged.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(view.getRoomId());
        if (team != null) {
            view.onTeamChanged(team);
        } else {
            view.showChatError("俱乐部不存在");
        }
    }

    /** A member is in: the owner gets the voice-link requests that wait. */
    public void onTeamChecked(boolean member) {
        // Non-members stop here, so no request list is fetched for them.
        if (!member) {
            return;
        }
        ClubApi.getConnectApplies(view.getRoomId()).subscribe(new ResultCallback<List<ChatTip>>() {
            @Override
            public void onSuccess(List<ChatTip> tips) {
                if (view != null && tips != null && !tips.isEmpty()) {
                    view.showChatTips(tips);
                }
            }

            // Failures are ignored, and the room then shows no pending requests.
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Asks the server to let the message out; on its yes the message (a chat text to the team)
     * goes back to the room to be sent through IM.
     */
    public void requestSendMessage(final String roomId, final int flag, List<AitUserInfo> aitUsers, final String content) {
        // Builds the comma-separated ids of users still named in the text: with content "hi @Ann"
        // and users Ann (id 5) and Bob (id 7) the result is "5", and if both names appear it is
        // "5,7". A user whose @ was deleted from the text is dropped.
        StringBuilder ait = new StringBuilder();
        if (aitUsers != null) {
            for (AitUserInfo user : aitUsers) {
                // only those still named in the text
                if (content != null && content.contains("@" + user.nickname)) {
                    ait.append(ait.length() == 0 ? "" : ",").append(user.userId);
                }
            }
        }
        // With no ids, null is sent instead of an empty string.
        ClubApi.sendMessage(roomId, flag, ait.length() == 0 ? null : ait.toString(), content).subscribe(new ResultCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                if (view == null) {
                    return;
                }
                // Host and level from the answer are shown after every approved send.
                view.showSendResult(gson.fromJson(data, SendMsgResult.class));
                // Flag 3 is a dice send: the view is told of the success and no text message is
                // built for IM.
                if (flag == 3) {
                    view.sendDiceMsgSuccess();
                    return;
                }
                // The view receives the built message; sendMsgByNim is the method that sends it
                // through IM.
                view.sendMsgRequestSuccess(textMessage(roomId, content));
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                // An error that is not an ApiError gets code 0, which matches neither constant and
                // goes to the default handling.
                int code = e instanceof ApiError ? ((ApiError) e).code : 0;
                if (code == CODE_BLACK_LIST) {
                    // A black-listed sender still gets the built message so the view can show it,
                    // although the server has not let it through.
                    view.sendFailWithBlackList(code, textMessage(roomId, content));
                } else if (code == CODE_MUTED) {
                    view.showMuteNotice(e.getMessage());
                } else {
                    super.onError(e);
                }
                // A dice send is marked failed whatever the error code was.
                if (flag == 3) {
                    view.sendDiceMsgFail();
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onTipMsg(msg);
                    view.sendMsgRequestFail();
                }
            }
        });
    }

    /**
     * Builds a team custom message with a CommonTextMsg attachment holding the content, the
     * content also as its text, and the current IM account as the sender.
     */
    public IMMessage textMessage(String roomId, String content) {
        CommonTextMsg textMsg = new CommonTextMsg();
        textMsg.msg = content;
        IMMessage message = MessageBuilder.createCustomMessage(roomId, SessionTypeEnum.Team, content, textMsg, null);
        message.setFromAccount(NimUIKit.getAccount());
        return message;
    }

    public void sendMsgByNim(IMMessage message) {
        // The false argument makes this a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /** Loads the room's header again. */
    public void reloadRoom(String roomId) {
        loadClubInfo(roomId);
    }

    public void agreeLinkApply(String roomId, String userId, String applyId) {
        dealLinkApply(roomId, userId, applyId, true, null);
    }

    public void refuseLinkApply(String roomId, String userId, String applyId, String reason) {
        dealLinkApply(roomId, userId, applyId, false, reason);
    }

    /**
     * Both agree and refuse end here; the reason is null for an agree, and the tip shown on
     * success follows the agree flag.
     */
    public void dealLinkApply(String roomId, String userId, String applyId, boolean agree, String reason) {
        ClubApi.dealConnectApply(roomId, userId, applyId, agree, reason).subscribe(tip(agree ? "已同意连麦" : "已拒绝连麦"));
    }

    /** The notice is told as the room's notice message (showMuteNotice also ends the loading). */
    public void loadNotice(String roomId) {
        ClubApi.getNotice(roomId).subscribe(new ResultCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                if (view != null) {
                    // A missing key and a JSON null both give null, and a null or empty notice
                    // shows a fixed placeholder; errors also go through showMuteNotice.
                    String notice = data.has("notice") && !data.get("notice").isJsonNull() ? data.get("notice").getAsString() : null;
                    view.showMuteNotice(TextUtils.isEmpty(notice) ? "暂无公告" : notice);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.showMuteNotice(msg);
                }
            }
        });
    }

    public void report(String userId, String reason) {
        ClubApi.report(userId, reason).subscribe(tip("举报成功"));
    }

    public void addToBlackList(String userId) {
        setBlackList(userId, false);
    }

    public void removeFromBlackList(String userId) {
        setBlackList(userId, true);
    }

    public void setBlackList(final String userId, final boolean remove) {
        ClubApi.setBlackList(userId, remove).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                if (view != null) {
                    BlackListInfo info = new BlackListInfo();
                    info.userId = userId;
                    // The info sent to the view is built from the request, not read from the
                    // answer: blocked is the opposite of remove.
                    info.blocked = !remove;
                    view.showBlackListInfo(info);
                    view.onTipMsg(remove ? "已取消拉黑" : "已拉黑");
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onTipMsg(msg);
                }
            }
        });
    }

    /**
     * Shared callback for calls whose answer only needs a tip: done on success, the server's error
     * text on failure, and nothing once the view is detached.
     */
    public ResultCallback<ResultData> tip(final String done) {
        return new ResultCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data) {
                if (view != null) {
                    view.onTipMsg(done);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onTipMsg(msg);
                }
            }
        };
    }

    /** Stops hearing the room's messages. */
    public void release() {
        // Must match start, because the observer keeps getting messages until this runs, even
        // after detachView.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
    }

    public void detachView() {
        // Only drops the view: pending calls still finish, and their callbacks stop at the null
        // check.
        view = null;
    }
}
