/*
 * Runs a club team chat room screen. It parses a RoomInfo from the "data" intent extra, then wires
 * a NIM message list panel, an @-mention AitManager and the ClubInputPanel. Loading, sending,
 * reporting and blacklisting go to ClubAvActivityPresenter, which answers through the view
 * callbacks in this class. Outgoing text is first sent to the presenter through
 * requestSendMessage, and in this class only sendMsgRequestSuccess hands a message to NIM and the
 * list. Incoming messages and custom commands arrive through appendChatHistory and
 * onCustomMsgSent. Fields such as roomInfo, isMyTeam, isOwner, pendingGiftMsg and reportTarget are
 * state shared across these callbacks, and most callbacks need initDo to have set roomInfo and
 * presenter first.
 */
package com.bridevia.dreamapp.module.club.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.dialog.ErrorCode207Dialog;
import com.bridevia.dreamapp.dialog.gift.GiftShopDialog;
import com.bridevia.dreamapp.module.club.ClubInputPanel;
import com.bridevia.dreamapp.module.live.dialog.LiveRankDialog;
import com.bridevia.dreamapp.mvp.presenter.ClubAvActivityPresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.NetworkUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;

import data.UserManager;

import model.AppConfig;
import model.UserInfo2;
import model.PopupItem;
import model.ReportReason;

import clubinfo.BlackListInfo;
import clubinfo.HostInfo;
import clubinfo.SendMsgResult;

import room.MemberInfo;
import room.RoomInfo;
import clubdata.ChatTip;

import util.GiftEventBus;
import util.ImmersiveUtil;
import util.ScreenUtils;
import utils.StringUtils;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.ui.ChatMessageView;

import app.route.Navigator;

import image.ImageLoader;

import msgmodel.MsgHint;
import msgmodel.JoinUserInfo;

import analytics.Analytics;
import manager.IconRepository;
import manager.RoomSdk;

import sheet.BottomSheetBuilder;

/**
 * Acts as the NIM module proxy, the input panel callback, the presenter's chat view, a
 * GiftEventBus listener, a dialog result listener and the mention jump listener, so most public
 * methods are callbacks from those collaborators rather than entry points.
 */
public class ClubAvActivity extends BaseTeamActivity implements ModuleProxy, ClubInputPanel.InputCallback, ChatMessageView, GiftEventBus.Listener, BaseDialogFragment.DialogResultListener, AitManager.AitJumpListener {

    @BindView(R.id.rlRoot)
    public View rlRoot;

    @BindView(R.id.messageListView)
    public RecyclerView messageListView;

    @BindView(R.id.message_activity_list_view_container)
    public ViewGroup container;

    @BindView(R.id.inputPanel)
    public ClubInputPanel inputPanel;

    @BindView(R.id.v_globalAnim)
    public GlobalAnimView globalAnimView;

    @BindView(R.id.iv_host)
    public ImageView iv_host;

    @BindView(R.id.iv_level)
    public ImageView iv_level;

    @BindView(R.id.rl_apply)
    public RelativeLayout rl_apply;

    @BindView(R.id.tv_manager_tips)
    public TextView tv_manager_tips;

    @BindView(R.id.tv_level)
    public TextView tv_level;

    @BindView(R.id.bottom_rl)
    public ViewGroup bottom_rl;

    /**
     * Null until initDo builds it. Every use outside initDo checks for null first, so the mention
     * handling is skipped rather than crashing if setup ended early.
     */
    public AitManager aitManager;

    /**
     * Built on the first initDo and reloaded with a fresh Container on later calls, so one panel
     * instance is kept for the activity's life.
     */
    public MessageListPanelEx messageListPanel;

    public ClubAvActivityPresenter presenter;
    public HostInfo hostInfo;

    public RoomInfo roomInfo;

    /**
     * Handed to MessageListPanelEx as the anchor message each time the panel is built or reloaded.
     */
    public IMMessage anchorMessage;

    public LoadingDialog sessionHelper;

    /**
     * Set only by onTeamChanged. sendMessage, sendRedPacketMessage and sendTextMessage all refuse
     * to send with a toast while it is false.
     */
    public boolean isMyTeam = false; //是否已加入此群

    /**
     * Cleared to an empty string whenever a ClubAutoBrokenMsg arrives in onCustomMsgSent.
     */
    public String lastErrorTip;

    public boolean hasJoinedRoom;

    /**
     * Read from UserManager during initDo. Its user id is compared with the room owner in
     * showMemberInfo and with kick-out lists in onCustomMsgSent.
     */
    public UserInfo2 currentUser;

    /**
     * Set in showMemberInfo. It shows or hides the apply entry and gates the manager tips in
     * setSendEnabled.
     */
    public boolean isOwner;

    /**
     * Combo gift kept from the last gift shop dismissal. The next showGiftShop passes it on and
     * clears it, and onCountDownFinish also clears it, so it is used at most once.
     */
    public GiftChatMsg pendingGiftMsg;
    public AppConfig roomStatus;

    /**
     * Gift shop callbacks. getSpend reports 0 and sends are ignored; only a dismissal with a gift
     * has any effect here.
     */
    public GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {
        }

        @Override
        public void onGiftDismiss(GiftChatMsg msg) {
            // Registering here lets the countdown callbacks onCountDownTicks and onCountDownFinish
            // reach this activity for the combo gift kept on the next line.
            GiftEventBus.getInstance().register(ClubAvActivity.this);
            pendingGiftMsg = msg;
        }
    };

    /**
     * Requesting the layout id also switches on immersive mode and sets the status bar text flag
     * to light, so both take effect before the layout is inflated.
     */
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        return R.layout.activity_av_club;
    }

    @Override
    public void initView() {
    }

    @Override
    public String getRoomId() {
        // Returns an empty string instead of throwing when roomInfo is missing, for example when
        // goAitActivity runs before initDo has parsed the room.
        return roomInfo == null ? "" : roomInfo.roomId;
    }

    @Override
    public void goAitActivity() {
        // Request code 10 is the one onActivityResult forwards to the AitManager, so the picked
        // member becomes a mention.
        startActivityForResult(new Intent(this, ClubMemberActivity.class).putExtra("data", getRoomId()), 10);
    }

    /**
     * When no AitManager exists the message is returned unchanged.
     */
    public final IMMessage applyAitMessage(IMMessage message, List<AitUserInfo> aitInfos) {
        if (aitManager == null) {
            return message;
        }
        return aitManager.dealAitMsgClick(message, aitInfos);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onTipMsg(int id) {
    }

    @Override
    public void takeSnapshot() {
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    /**
     * Runs after the presenter accepts a send request. The message gets a default
     * CustomMessageConfig, is sent through NIM and appended to the list. Mentions are then reset
     * so the next message does not carry the same @ list.
     */
    @Override
    public void sendMsgRequestSuccess(IMMessage imMessageObject) {
        imMessageObject.setConfig(new CustomMessageConfig());
        presenter.sendMsgByNim(imMessageObject);
        messageListPanel.onMsgSend(imMessageObject);

        if (aitManager != null) {
            aitManager.reset();
        }
    }

    @Override
    public void sendMsgRequestFail() {

    }

    /**
     * On success the dice control stays in its used state for 3000 ms before resetting; on failure
     * it resets at once.
     */
    @Override
    public void sendDiceMsgSuccess() {
        inputPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.resetDiceState();
            }
        }, 3000);
    }

    @Override
    public void sendDiceMsgFail() {
        inputPanel.resetDiceState();
    }

    @Override
    public void showRoomStatus(AppConfig config) {
        this.roomStatus = config;
    }

    /**
     * Returns false on every path. The actual send happens later, when the presenter calls
     * sendMsgRequestSuccess. Type 0 is passed, along with every mention currently held by the
     * AitManager. roomInfo must already be set by initDo.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isMyTeam) {
            ToastUtil.show(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isConnected(ClubAvActivity.this)) {
            ToastUtil.show(getString(R.string.network_is_not_available));
            return false;
        }
        String text = message.getContent();
        List<AitUserInfo> AitUserInfo = null;
        if (aitManager != null) {
            AitUserInfo = aitManager.getAllAitUserInfo();
        }
        presenter.requestSendMessage(roomInfo.roomId, 0, AitUserInfo, text);
        return false;
    }

    @Override
    public void sendFailWithBlackList(int code, IMMessage imMessage) {
        //被对方拉黑后返回7101错误
        if (messageListPanel == null) return;
        // A blacklist rejection is shown as a sent message rather than a failed one. A local tip
        // explaining the block is then saved next to it, with unread counting disabled so the tip
        // does not raise the unread badge.
        if (code == ClubAvActivityPresenter.CODE_BLACK_LIST) {
            imMessage.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(imMessage);
            messageListPanel.refreshMessageList();

            //加入本地通知提醒消息
            IMMessage tip = MessageBuilder.createTipMessage(imMessage.getSessionId(), imMessage.getSessionType());
            tip.setContent(getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    @Override
    public void clearChatInput() {
        // Only asks the presenter to reload the room for the current roomId; no input text is
        // changed here.
        presenter.reloadRoom(roomInfo.roomId);
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.hideInputMethod();
    }

    /**
     * Uses the same guards as sendMessage, but takes its mention list from the caller instead of
     * the AitManager and likewise always returns false.
     */
    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitInfos) {
        if (!isMyTeam) {
            ToastUtil.show(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isConnected(ClubAvActivity.this)) {
            ToastUtil.show(getString(R.string.network_is_not_available));
            return false;
        }
        presenter.requestSendMessage(roomInfo.roomId, 0, aitInfos, message.getContent());
        return false;
    }

    /**
     * Adds the sender of a message from this room as a mention. It does this by feeding AitManager
     * an intent shaped like a picker result: request code 16, type 3, the user id and the team
     * display name. Messages from other sessions are ignored, and roomInfo must be non-null.
     */
    public void aitUser(IMMessage message) {
        if (isFinishing() || TextUtils.isEmpty(roomInfo.roomId)) {
            return;
        }
        if (message != null && roomInfo.roomId.equals(message.getSessionId())) {
            Intent intent = new Intent();
            intent.putExtra("type", 3);
            intent.putExtra("userid", message.getFromAccount());
            intent.putExtra("nick", TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
            if (aitManager != null) {
                aitManager.onActivityResult(16, Activity.RESULT_OK, intent);
            }
        }
    }

    @Override
    public void showPersonalInfo(String userId) {
        // Passing this activity as result listener routes the dialog's choices back through
        // onDialogResult.
        new PersonalInfoDialog()
                .setFriendId(userId)
                .setMessageId(roomInfo.roomId)
                .setScene(3)
                .setResultListener(this)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void onInputPanelExpand() {
    }

    /**
     * When datShan is 3 the request carries neither content nor mentions. Any other value sends
     * the typed content together with the AitManager's current mentions. Both cases pass the same
     * membership and network checks first.
     */
    @Override
    public void sendTextMessage(String content, int datShan) {
        if (!isMyTeam) {
            ToastUtil.show(R.string.team_send_message_not_allow);
            return;
        }

        if (!NetworkUtil.isConnected(ClubAvActivity.this)) {
            ToastUtil.show(getString(R.string.network_is_not_available));
            return;
        }

        List<AitUserInfo> AitUserInfo = null;
        if (3 == datShan) {
            presenter.requestSendMessage(roomInfo.roomId, datShan, null, null);
        } else {
            if (aitManager != null) {
                AitUserInfo = aitManager.getAllAitUserInfo();
            }
            presenter.requestSendMessage(roomInfo.roomId, datShan, AitUserInfo, content);
        }
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public void showAsLocalMsg(IMMessage msg) {
        // Saves the message locally only, without unread counting. It resets mentions and scrolls
        // so the new local message is in view.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        msg.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
        if (aitManager != null) {
            aitManager.reset();
        }
        messageListPanel.scrollToBottom();
    }

    @Override
    public void sendMsgHint(MsgHint msgHint) {
        // Writes the hint into the shared roomInfo and pushes the whole object to the input panel.
        // A null hint or a missing room is ignored.
        if (msgHint != null && roomInfo != null) {
            roomInfo.inputHint = msgHint.hint;
            roomInfo.inputHintExtra = msgHint.hintExtra;
            inputPanel.updateRoomInfo(roomInfo);
        }
    }

    @Override
    public void onTeamChanged(Team s) {
        // isMyTeam follows every team update, but the presenter is told only when the user is a
        // member.
        isMyTeam = s.isMyTeam();
        if (isMyTeam) {
            presenter.onTeamChecked(true);
        }
    }

    @Override
    public void initDo() {
        // Keeps the screen on for as long as the room window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Malformed or missing JSON is caught here, so roomInfo stays null and the next check ends
        // the screen.
        try {
            roomInfo = StringUtils.fromJson(getIntent().getStringExtra("data"), RoomInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (roomInfo == null) {
            ToastUtil.show("获取初始化群信息失败！");
            finish();
            return;
        }

        sessionHelper = new LoadingDialog(this);

        // The Container ties the message list to this room's id as a Team session, with this
        // activity as its module proxy.
        Container container = new Container(this, roomInfo.roomId, SessionTypeEnum.Team, this);

        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rlRoot, anchorMessage, false, false);
        } else {
            messageListPanel.reload(container, anchorMessage);
        }

        // The input panel is bound to the AitManager and is also its text-change listener, so
        // mention edits and typed text stay in step.
        aitManager = new AitManager(this, roomInfo.roomId, false, this);
        inputPanel.bindAitManager(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        inputPanel.setInputCallBack(this);
        inputPanel.setRoomInfo(roomInfo, false);

        // The presenter is created only after the views and panels exist, because its callbacks
        // write into them. sendJoinTips runs last because it needs both presenter and
        // messageListPanel.
        RoomSdk.prepare();

        currentUser = UserManager.getCurrentUser();
        presenter = new ClubAvActivityPresenter(this);
        presenter.start();
        presenter.loadMemberInfo(roomInfo.roomId);
        presenter.loadClubInfo(roomInfo.roomId);
        sendJoinTips();
    }

    /**
     * Notifies the presenter of the entry first. A non-empty welcomeTip is then built as an
     * incoming P2P custom message whose sender is the room id. It is added to the list through
     * onMsgSend, and nothing here passes it to NIM's send service.
     */
    public void sendJoinTips() {
        presenter.onEnterRoom();
        if (!TextUtils.isEmpty(roomInfo.welcomeTip)) {
            TipsTextMsg tipsTextMsg = new TipsTextMsg();
            tipsTextMsg.msg = roomInfo.welcomeTip;
            IMMessage message = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, tipsTextMsg);
            message.setDirect(MsgDirectionEnum.In);
            message.setFromAccount(roomInfo.roomId);
            message.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            messageListPanel.onMsgSend(message);
        }
        showJoinAnim();
    }

    /**
     * A gender of 1 needs a charm level of 6 or more, recorded as secondaryLevel. Any other gender
     * needs a wealth level of 6 or more. Otherwise the method returns with no animation. The
     * wealth level, if present, becomes primaryLevel. Example: gender 1 with charm 5 shows
     * nothing, while gender 2 with wealth 7 animates with primaryLevel "7".
     */
    public final void showJoinAnim() {
        if (currentUser != null) {
            TeamJoinMsg joinMsg = new TeamJoinMsg();
            JoinUserInfo userinfo = new JoinUserInfo();
            if (currentUser.getGender() == 1) {
                if (currentUser.getCharmLevel() == null) return;
                if (currentUser.getCharmLevel().getLevel() < 6) return;
                userinfo.secondaryLevel = String.valueOf(currentUser.getCharmLevel().getLevel());
            } else {
                if (currentUser.getWealthLevel() == null) return;
                if (currentUser.getWealthLevel().getLevel() < 6) return;
            }
            if (currentUser.getWealthLevel() != null) {
                userinfo.primaryLevel = String.valueOf(currentUser.getWealthLevel().getLevel());
            }
            userinfo.userId = currentUser.getUserId();
            userinfo.nickname = currentUser.getNickname();
            userinfo.userType = currentUser.getGender();
            joinMsg.userinfo = userinfo;
            globalAnimView.joinRoomAnim(joinMsg);
        }
    }

    @Override
    public void showMuteNotice(String userId) {
    }

    @Override
    public void showChatError(String userId) {
    }

    /**
     * Only messages for which isMyMessage is true reach the list. Among them, gift attachments
     * start the gift animation and LIVE_DICE texts get a tag_dice local extension. update is true
     * only if at least one message passed. An empty input forwards an empty list with update
     * false.
     */
    @Override
    public void appendChatHistory(List<IMMessage> list) {
        if (messageListPanel == null) return;
        boolean update = false;
        List<IMMessage> aitMessage = new ArrayList<>();
        for (IMMessage msg : list) {
            if (msg != null && msg.getAttachment() != null) {
                MsgAttachment attachment = msg.getAttachment();
                if (messageListPanel.isMyMessage(msg)) {
                    if (attachment instanceof GiftChatMsg) {
                        GiftChatMsg giftMessage = (GiftChatMsg) attachment;
                        globalAnimView.showGiftAnim(giftMessage);
                    } else if (attachment instanceof CommonTextMsg && "LIVE_DICE".equals(((CommonTextMsg) attachment).text_ext)) { //骰子消息
                        Map<String, Object> extension = msg.getLocalExtension();
                        if (extension == null) {
                            extension = new HashMap<>();
                        }
                        extension.put("tag_dice", "tag_dice");
                        msg.setLocalExtension(extension);
                    }
                }
            }
            if (messageListPanel.isMyMessage(msg)) {
                update = true;
                aitMessage.add(msg);
            }
        }
        messageListPanel.onIncomingMessage(aitMessage, update);
    }

    @Override
    public void appendLocalCustomMsg(BaseCustomMsg baseCustomMsg) {
        // Assumes the message is a TeamJoinMsg; scene_type is set to 2 before it is animated.
        TeamJoinMsg joinMsg = (TeamJoinMsg) baseCustomMsg;
        joinMsg.scene_type = 2;
        globalAnimView.joinRoomAnim(joinMsg);
    }

    @Override
    public void showMemberInfo(MemberInfo memberInfo) {
        // The apply entry appears only for the owner. The manager tips show only when the user is
        // the owner and roomInfo.managerTips is exactly "1".
        isOwner = currentUser.getUserId().equals(memberInfo.owner.userId);
        rl_apply.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        setSendEnabled("1".equals(roomInfo.managerTips));
    }

    @Override
    public void showSendResult(SendMsgResult sendMsgResult) {
        // The host avatar loads only when a host is present. Without levelInfo, the level icon and
        // score stay unchanged. The icon is looked up by iconKey, and an empty score is shown as
        // "0".
        this.hostInfo = sendMsgResult.host;
        if (hostInfo != null) {
            ImageLoader.loadAvatar(hostInfo.avatar, iv_host);
        }
        if (sendMsgResult.levelInfo == null) {
            return;
        }
        IconInfo param = IconRepository.getInstance().getIcon(sendMsgResult.levelInfo.iconKey);
        if (param != null) {
            ImageLoader.loadScaled(param.getUrl(), iv_level, ImageView.ScaleType.FIT_CENTER);
        }
        tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(sendMsgResult.levelInfo.score) ? "0" : sendMsgResult.levelInfo.score));
    }

    @Override
    public void setSendEnabled(boolean started) {
        // INVISIBLE keeps the tip's layout space, so hiding it does not shift neighbouring views.
        tv_manager_tips.setVisibility(isOwner && started ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showGiftShop(MsgUserInfo userInfo) {
        // The pending combo gift is passed into this one dialog and then cleared, so a later shop
        // opens without it.
        new GiftShopDialog().setRoomId(roomInfo.roomId).setSource("room").setComboGift(pendingGiftMsg).setReceiver(userInfo).setClubMode(true).setGiftShopListener(giftShopListener).show(getSupportFragmentManager(), null);
        pendingGiftMsg = null;
    }

    @OnClick({R.id.tv_host, R.id.iv_close, R.id.rl_level, R.id.rl_apply})
    public void click(View view) {
        switch (view.getId()) {
            // Opening the apply list also hides the manager tips through setSendEnabled(false).
            case R.id.rl_apply:
                Navigator.toApplyList(this, roomInfo.roomId);
                setSendEnabled(false);
                break;
            case com.jpushlib.R.id.iv_close:
                finish();
                break;
            case R.id.tv_host:
                Navigator.openHostInfo(this, roomInfo.roomId);
                break;
            case R.id.rl_level:
                // Opens the rank dialog as an audience member of this room.
                LiveCommonInfo info = new LiveCommonInfo();
                info.roomId = roomInfo.roomId;
                info.role = LiveRoleEnum.Audience.value;
                LiveRankDialog.showDialog(this, 6, info, this);
                break;
        }
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent or a missing AitManager ends handling. Only a successful result for
        // request 10, the one from goAitActivity, is forwarded, and the input is then reopened.
        if (intent == null || aitManager == null) {
            return;
        }
        if (requestCode == 10 && resultCode == RESULT_OK) {
            aitManager.onActivityResult(requestCode, resultCode, intent);
            inputPanel.showMsgInput();
        }
    }

    @Override
    public void onBackPressed() {
        // The input panel gets the first chance to consume back, for example to close itself,
        // before the activity handles it.
        if (inputPanel.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void keyBoardHide(int height) {
        // Restores a fixed 50 dp bottom margin for the list container.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, ScreenUtils.dp2px(50.0F));
        container.setLayoutParams(layoutParams);
    }

    @Override
    public void keyBoardShow(int height) {
        // Lifts the list by the keyboard height plus 50 dp. For example, an 800 px keyboard at 3x
        // density gives an 950 px bottom margin. It then scrolls so the newest message stays
        // visible.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, height + ScreenUtils.dp2px(50.0F));
        container.setLayoutParams(layoutParams);
        messageListPanel.scrollToBottom();
    }

    @Override
    public void onCustomMsgSent(BaseCustomMsg baseCustomMsg) {
        // Dispatch is by class first and by cmd string second. A message type handled by an
        // instanceof branch is therefore never checked against the cmd strings.
        if (isFinishing()) {
            return;
        }
        if (baseCustomMsg instanceof GiftPrizeMsg) {
            globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) baseCustomMsg);
        } else if (baseCustomMsg instanceof GiftBarrageMsg) {
            GiftBarrageMsg barrageMsg = (GiftBarrageMsg) baseCustomMsg;
            globalAnimView.addBarrageAnim(barrageMsg.barrage);
        } else if (baseCustomMsg instanceof BarrageMsg) {
            BarrageMsg barrageMsg = (BarrageMsg) baseCustomMsg;
            globalAnimView.addBarrageAnim(barrageMsg.barrage);
        } else if (baseCustomMsg instanceof TeamKickOutMsg) {
            TeamKickOutMsg msg = (TeamKickOutMsg) baseCustomMsg;
            // Only the users named in the list are removed. The current user sees the notice and
            // the screen closes.
            if (msg.userids != null && msg.userids.contains(currentUser.getUserId())) {
                ToastUtil.show(msg.msg);
                finish();
            }
        } else if (baseCustomMsg instanceof ClubAutoBrokenMsg) {
            ClubAutoBrokenMsg autoBrokenMsg = (ClubAutoBrokenMsg) baseCustomMsg;
            lastErrorTip = "";
            // Code "200" shows a plain toast and "201" uses showMessage. Any other code opens the
            // error dialog, but only when a button is supplied; otherwise nothing is shown.
            if (String.valueOf(200).equals(autoBrokenMsg.code)) {
                ToastUtil.show(autoBrokenMsg.content);
            } else if (String.valueOf(201).equals(autoBrokenMsg.code)) {
                ToastUtil.showMessage(autoBrokenMsg.content, true);
            } else if (autoBrokenMsg.button != null) {
                ErrorDialogInfo info = new ErrorDialogInfo();
                info.content = autoBrokenMsg.content;
                info.buttons = new ArrayList<>();
                info.buttons.add(autoBrokenMsg.button);
                new ErrorCode207Dialog().setDialogInfo(info).show(getSupportFragmentManager(), null);
            }
        } else if ("endmicrophone".equals(baseCustomMsg.cmd)) {
            // The endmicrophone command is cast to ClubCloseMicMsg. Its notice appears only when
            // its roomId matches this room.
            ClubCloseMicMsg clubCloseMicMsg = (ClubCloseMicMsg) baseCustomMsg;
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.roomId) && roomInfo.roomId.equals(clubCloseMicMsg.roomId)) {
                ToastUtil.show(clubCloseMicMsg.msg);
            }
        } else if ("location_lock".equals(baseCustomMsg.cmd)) {

        }

    }

    @Override
    public void onDestroy() {
        // Each release is null-checked because initDo can finish early, before presenter or panels
        // exist.
        if (presenter != null) {
            presenter.detachView();
        }

        if (globalAnimView != null) {
            globalAnimView.destroy();
        }

        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }

        if (inputPanel != null) {
            inputPanel.onDestroy();
        }

        // Pairs with the register in onGiftDismiss.
        GiftEventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells NIM that no session is open while the screen is paused, and clears the analytics
        // page.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        Analytics.getInstance().setPage("none", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (globalAnimView != null) {
            // Restarts the animation view's shell animation, marks this team as the chatting
            // session again and sets the analytics page to av_team.
            globalAnimView.initShellAnim();
        }
        if (roomInfo != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(roomInfo.roomId, SessionTypeEnum.Team);
        }
        Analytics.getInstance().setPage("av_team", null);
    }

    @Override
    public void onCountDownTicks(long millis) {

    }

    @Override
    public void onCountDownFinish() {
        // When the combo window ends, both the in-memory combo gift and the stored LAST_COMBO_GIFT
        // are cleared, so the next gift shop starts fresh.
        pendingGiftMsg = null;
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    @Override
    public void showChatTips(List<ChatTip> chatTip) {

    }

    /**
     * Expects a "userinfo" JSON extra. Request 101 opens the gift shop for that user. Any other
     * code stores the user as reportTarget: 102 opens the report and blacklist sheet, and 104
     * shows a bottom sheet built from the "data" extra parsed as PopupItems.
     */
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (data != null) {
            String report = data.getStringExtra("userinfo");
            if (!TextUtils.isEmpty(report)) {
                if (requestCode == 101) {
                    showGiftShop(StringUtils.fromJson(report, MsgUserInfo.class));
                } else {
                    reportTarget = StringUtils.fromJson(report, UserInfo2.class);
                    if (reportTarget == null) return;
                    if (requestCode == 102) {
                        reportUser();
                    } else if (requestCode == 104) {
                        String reason = data.getStringExtra("data");
                        List<PopupItem> list = StringUtils.fromJsonList(reason, PopupItem.class);
                        if (list == null) return;
                        new BottomSheetBuilder(this)
                                .setData(reportTarget, list)
                                .show();
                    }
                }
            }
        }
    }

    /**
     * Last user parsed in onDialogResult. The action sheet, confirm and report dialogs all act on
     * whatever it holds when they are clicked.
     */
    public UserInfo2 reportTarget;

    public final void reportUser() {
        if (reportTarget == null) return;
        // A relation of 1 is treated as already blacklisted, which flips the second sheet item to
        // its undo label and action.
        boolean isBlackList = reportTarget.getRelation() == 1;
        new ActionSheetDialog(this)
                .builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showReportDialog();
                            }
                        })
                .addSheetItem(isBlackList ? "取消拉黑" : "拉黑",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                toBlackList(isBlackList);
                            }
                        })
                .show();
    }

    /**
     * Only the add path asks for confirmation. The presenter's addToBlackList runs on the positive
     * button, and cancel just dismisses the dialog.
     */
    public final void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认拉黑吗？")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.addToBlackList(reportTarget.getUserId());
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public final void showReportDialog() {
        // Reasons come from ReportReason.getList. The clicked item's code and the target's id go
        // to the presenter, and the dialog closes even if no item is found.
        ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                ReportReason.getList());
        new AlertDialog.Builder(this)
                .setTitle(com.jpushlib.R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason item = adapter.getItem(which);
                        if (item != null) {
                            presenter.report(reportTarget.getUserId(), item.code);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Removal is sent to the presenter at once, while adding goes through showConfirmDialog first.
     */
    public final void toBlackList(boolean isBlackList) {
        if (isBlackList) {
            presenter.removeFromBlackList(reportTarget.getUserId());
        } else {
            showConfirmDialog();
        }
    }

    @Override
    public void showBlackListInfo(BlackListInfo userId) {
    }
}
