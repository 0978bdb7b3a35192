/*
 * Runs a team voice-club chat room: initDo parses the room JSON from the intent, builds the
 * message list panel and the @-mention manager, then creates the presenter and asks it for club
 * and member info. Outgoing text is not sent straight away: each send path checks membership and
 * network, then calls presenter.requestSendMessage, and the actual NIM send happens in
 * sendMsgRequestSuccess. Incoming custom messages are routed by class, then by cmd, in
 * onCustomMsgSent into animations, toasts, dialogs or cache updates. Shared state includes
 * roomInfo, isTeamMember (set in onTeamChanged, it gates sending), isRoomOwner (set in
 * showMemberInfo) and pendingGiftMsg, the combo gift kept between gift shop openings.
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
import com.bridevia.dreamapp.module.club.ClubAddNoticeDialog;
import com.bridevia.dreamapp.module.club.ClubInputPanel;
import com.bridevia.dreamapp.module.club.ClubLinkApplyDialog;
import com.bridevia.dreamapp.module.live.dialog.LiveRankDialog;
import com.bridevia.dreamapp.mvp.presenter.ClubAvActivityPresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.TeamMessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.log.ClubLogUtil;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLocationLockMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubNoticeMsg;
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
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;

import data.UserManager;

import model.AppConfig;
import model.PopupItem;
import model.ReportReason;
import model.UserInfo2;

import clubinfo.BlackListInfo;
import clubinfo.HostInfo;
import clubinfo.SendMsgResult;

import clubdata.ChatTip;
import room.MemberInfo;
import room.RoomInfo;

import util.ClickUtils;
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

import image.ImageLoader;

import app.route.Navigator;

import msgmodel.JoinUserInfo;
import msgmodel.MsgHint;

import analytics.Analytics;
import manager.IconRepository;
import manager.RoomSdk;

import cache.ClubInfoCache;

import sheet.BottomSheetBuilder;

/**
 * 语音群页面
 */
public class ClubAvPublicActivity extends BaseTeamActivity implements
        ModuleProxy, ClubInputPanel.InputCallback, ChatMessageView, GiftEventBus.Listener, BaseDialogFragment.ResultListener, AitManager.AitJumpListener, ClubLinkApplyDialog.ApplyCallback {

    /**
     * Gets the ait manager and this activity as its callback in initDo; its handleBackPressed
     * result decides whether back shows the exit dialog, and its dice state is reset by the dice
     * callbacks.
     */
    @BindView(R.id.inputPanel)
    public ClubInputPanel inputPanel;    // 输入栏
    @BindView(R.id.rlRoot)
    public View rlRoot;    // 根布局
    /**
     * Its bottom margin is rewritten by keyBoardShow and keyBoardHide so the message list stays
     * above the keyboard and the input bar.
     */
    @BindView(R.id.message_activity_list_view_container)
    public ViewGroup container;

    public boolean showMicBtn;

    public TeamMessageListPanelEx messageListPanel;    // 聊天面板控件
    public AitManager aitManager;      // 艾特逻辑处理类
    /**
     * Set in showMemberInfo by comparing the current user's id with the owner's id; it controls
     * the add-notice button, the manager tips, navigation from the host view and the owner flag
     * passed to the link-apply dialog.
     */
    public boolean isRoomOwner;    // 标记是否是房主
    /**
     * Stays false until onTeamChanged reports that the team is the user's own; every send path
     * checks it before anything else.
     */
    public boolean isTeamMember = false; // 是否为群内用户
    public String autoBrokenContent;

    public RoomInfo roomInfo;  // 频道信息
    /**
     * The current user from UserManager, read in initDo; the join animation, the owner comparison
     * and the kick-out check all depend on it.
     */
    public UserInfo2 memberInfo;
    public HostInfo hostInfo;   // 频道主播的信息
    /**
     * Built from hostInfo in showSendResult and used by showGiftShop as the receiver when no user
     * is given, so it is null until a send result with a host arrives.
     */
    public MsgUserInfo hostUserInfo; // 房主，送礼的默认对象
    public ClubAvActivityPresenter presenter;

    public AppConfig callback;
    public LoadingDialog loadingDialog;
    /**
     * Stored by giftShopListener.onGiftDismiss, handed to the next GiftShopDialog as its combo
     * gift, then cleared; onCountDownFinish also clears it.
     */
    public GiftChatMsg pendingGiftMsg; // 礼物面板关闭时保存的连击礼物

    @BindView(R.id.v_globalAnim)
    public GlobalAnimView globalAnimView;  // 全局动画控件
    @BindView(R.id.messageListView)
    public RecyclerView messageListView;   // 聊天消息列表
    @BindView(R.id.iv_level)
    public ImageView iv_level;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.iv_host)
    public ImageView iv_host;
    @BindView(R.id.tv_notice)
    public TextView tv_notice; //公告
    @BindView(R.id.tv_add_notice)   // 添加公告按钮
    public TextView tv_add_notice;
    @BindView(R.id.tv_manager_tips)
    public TextView tv_manager_tips;
    @BindView(R.id.rl_apply)
    public RelativeLayout rl_apply;

    /**
     * Parsed from the personal-info dialog result in onDialogResult for every request code except
     * 101; the report, block and unblock actions all read its user id.
     */
    public UserInfo2 reportTarget; //举报目标对象
    public IMMessage anchorMessage;

    /**
     * Clears the black status-bar text flag and applies immersive mode before the club layout id
     * is returned.
     */
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        return R.layout.activity_av_club;
    }

    @Override
    public void takeSnapshot() {

    }

    @Override
    public boolean isLongClickEnabled() {   // 消息气泡是否支持长按
        return true;
    }

    @Override
    public void onCountDownTicks(long millisUntilFinished) {
    }

    /**
     * Drops the combo gift both from memory and from the stored LAST_COMBO_GIFT key, so the next
     * gift shop opens without a combo.
     */
    @Override
    public void onCountDownFinish() {
        pendingGiftMsg = null;
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    /**
     * Stores the message on this device only, with unread counting off, clears any pending
     * mentions so they do not carry into the next message, and scrolls the list to its end.
     */
    @Override
    public void showAsLocalMsg(IMMessage msg) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        msg.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
        if (aitManager != null) {
            aitManager.reset();
        }
        messageListPanel.scrollToBottom();
    }

    /**
     * Does not send the message itself: it passes the text and the current mention list to
     * presenter.requestSendMessage with flag 0 and returns false on every path; the NIM send
     * follows in sendMsgRequestSuccess.
     */
    @Override
    public boolean sendMessage(IMMessage shellIm) {

        // Membership is checked before connectivity, so a non-member sees the membership toast
        // even while offline.
        if (!isTeamMember) {
            ToastUtil.show(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(getString(R.string.network_is_not_available));
            return false;
        }

        String content = shellIm.getContent();
        // Stays null when no ait manager exists, and the request then carries no mentions.
        List<AitUserInfo> allAitUserInfo = null;
        if (aitManager != null) {
            allAitUserInfo = aitManager.getAllAitUserInfo();

        }
        presenter.requestSendMessage(roomInfo.roomId, 0, allAitUserInfo, content);
        return false;

    }

    @Override
    public void sendMsgRequestFail() {

    }

    /**
     * Replaces the config with a default CustomMessageConfig, unlike the local-only messages that
     * turn unread counting off, then sends through the presenter, adds the message to the list and
     * clears the mentions.
     */
    @Override
    public void sendMsgRequestSuccess(IMMessage shellIm) {
        shellIm.setConfig(new CustomMessageConfig());
        presenter.sendMsgByNim(shellIm); // 正常发送给网易云
        messageListPanel.onMsgSend(shellIm);
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * Returns shellIm unchanged when there is no ait manager; otherwise the manager decides what
     * message comes back.
     */
    public final IMMessage dealAitMessage(IMMessage shellIm, List<AitUserInfo> allAitUserInfo) {
        return aitManager == null ? shellIm : aitManager.dealAitMsgClick(shellIm, allAitUserInfo);
    }

    /**
     * Uses the same guards as sendMessage but takes its mention list from the caller rather than
     * from the ait manager; it also returns false on every path.
     */
    @Override
    public boolean sendRedPacketMessage(IMMessage redPacket, List<AitUserInfo> allAitUserInfo) {

        if (!isTeamMember) {
            ToastUtil.show(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(getString(R.string.network_is_not_available));
            return false;
        }

        String content = redPacket.getContent();
        presenter.requestSendMessage(roomInfo.roomId, 0, allAitUserInfo, content);
        return false;
    }

    @Override
    public void shouldCollapseInputPanel() {

        inputPanel.hideInputMethod();
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Returns "" until roomInfo has been parsed; goAitActivity passes this value to the member
     * list.
     */
    @Override
    public String getRoomId() {
        if (roomInfo == null) {
            return "";
        }
        return roomInfo.roomId;
    }

    /**
     * Order matters here: roomInfo must be parsed and checked before any step that reads
     * roomInfo.roomId, memberInfo must be set before sendWelcomeTip plays the join animation, and
     * the presenter must exist before sendWelcomeTip calls presenter.onEnterRoom.
     */
    @Override
    public void initDo() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   // 保持屏幕常亮
        try {
            // Any parse exception is swallowed, so a missing extra and malformed JSON both end in
            // the null check below.
            roomInfo = StringUtils.fromJson(getIntent().getStringExtra("data"), RoomInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return after finish keeps the remaining setup from running with a null roomInfo.
        if (roomInfo == null) {
            ToastUtil.show("获取初始化群信息失败！");
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this);
        Container container = new Container(this, roomInfo.roomId, SessionTypeEnum.Team, this);

        // 聊天面板
        if (messageListPanel == null) {
            // The panel is created only on the first call; later calls reload the existing panel
            // with the new container.
            messageListPanel = new TeamMessageListPanelEx(container, rlRoot, anchorMessage, false, true);
        } else {
            messageListPanel.reload(container, anchorMessage);
        }

        // 初始化艾特
        aitManager = new AitManager(this, roomInfo.roomId, false, this);
        inputPanel.bindAitManager(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        inputPanel.setInputCallBack(this);

        // Read before sendWelcomeTip because playJoinAnim returns early when it is null.
        memberInfo = UserManager.getCurrentUser();
        //获取房间信息
        presenter = new ClubAvActivityPresenter(this);
        presenter.start();
        presenter.loadClubInfo(roomInfo.roomId);
        presenter.loadMemberInfo(roomInfo.roomId);
        inputPanel.setRoomInfo(roomInfo, true);
        RoomSdk.prepare();
        sendWelcomeTip();
    }

    @Override
    public void initView() {
        tv_notice.setVisibility(View.VISIBLE);
    }

    // 本地展示欢迎提示
    public void sendWelcomeTip() {
        presenter.onEnterRoom();
        if (!TextUtils.isEmpty(roomInfo.welcomeTip)) {
            TipsTextMsg networkAnomalyMsg = new TipsTextMsg();
            networkAnomalyMsg.msg = roomInfo.welcomeTip;
            IMMessage message = MessageBuilder.createCustomMessage(NimUIKit.getAccount(),
                    SessionTypeEnum.P2P, networkAnomalyMsg);
            message.setDirect(MsgDirectionEnum.In);
            message.setFromAccount(roomInfo.roomId);
            message.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            messageListPanel.onMsgSend(message);
        }

        playJoinAnim();
    }

    // 进入动画
    public final void playJoinAnim() {
        if(memberInfo == null){
            return;
        }
        TeamJoinMsg teamJoinMsg = new TeamJoinMsg();
        JoinUserInfo userInfo = new JoinUserInfo();
        if (memberInfo.getUserType() == 1) {
            if (memberInfo.getCharmLevel() == null || memberInfo.getCharmLevel().getLevel() < 6) {
                return;
            }
            userInfo.secondaryLevel = String.valueOf(memberInfo.getCharmLevel().getLevel());
        } else {
            if (memberInfo.getWealthLevel() == null || memberInfo.getWealthLevel().getLevel() < 6) {
                return;
            }

        }
        // Id, nickname and type are filled for every user who passed the check, the primary level
        // when one is set; the secondary level only for type 1.
        if (memberInfo.getWealthLevel() != null) {
            userInfo.primaryLevel = String.valueOf(memberInfo.getWealthLevel().getLevel());
        }
        userInfo.userId = memberInfo.getUserId();
        userInfo.nickname = memberInfo.getNickname();
        userInfo.userType = memberInfo.getUserType();
        teamJoinMsg.userinfo = userInfo;
        globalAnimView.joinRoomAnim(teamJoinMsg);
    }

    /**
     * Callers must pass a TeamJoinMsg because of the cast; scene_type is set to 2 before the
     * animation plays.
     */
    @Override
    public void appendLocalCustomMsg(BaseCustomMsg msg) {
        TeamJoinMsg message = (TeamJoinMsg) msg;
        message.scene_type = 2;
        globalAnimView.joinRoomAnim(message);
    }

    /**
     * Keeps only messages for which isMyMessage is true and passes them to onIncomingMessage.
     * containMyMessage is true when at least one message was kept. For kept messages with an
     * attachment, gift messages also start the gift animation and LIVE_DICE text messages get a
     * tag_dice local-extension entry.
     */
    @Override
    public void appendChatHistory(List<IMMessage> messages) {

        if (messageListPanel == null) {
            return;
        }

        List<IMMessage> validList = new ArrayList<>();
        boolean containMyMessage = false;
        for (IMMessage msg : messages) {
            if (msg != null && msg.getAttachment() != null) {
                MsgAttachment msgAttachment = msg.getAttachment();
                if (messageListPanel.isMyMessage(msg)) {
                    if (msgAttachment instanceof GiftChatMsg) {
                        GiftChatMsg giftChatMsg = ((GiftChatMsg) msgAttachment);
                        globalAnimView.showGiftAnim(giftChatMsg);
                    } else if (msgAttachment instanceof CommonTextMsg && "LIVE_DICE".equals(((CommonTextMsg) msgAttachment).text_ext)) {
                        // A new map is made when the message has no extension, and the map is
                        // always written back with setLocalExtension.
                        Map<String, Object> localExtension = msg.getLocalExtension();
                        if (localExtension == null) {
                            localExtension = new HashMap<>();
                        }
                        localExtension.put("tag_dice", "tag_dice");
                        msg.setLocalExtension(localExtension);
                    }
                }
            }

            // This check does not depend on the attachment test above, so a message of the user's
            // own without an attachment is still kept.
            if (messageListPanel.isMyMessage(msg)) {
                validList.add(msg);
                containMyMessage = true;
            }
        }

        messageListPanel.onIncomingMessage(validList, containMyMessage);

    }

    @Override
    public void showChatError(String msg) {

    }

    @Override
    public void showChatTips(List<ChatTip> tips) {
        // This activity receives each accept or reject decision through onApplyHandled.
        new ClubLinkApplyDialog().setData(tips, isRoomOwner).setCallback(this).show(getSupportFragmentManager(), null);
    }

    /**
     * Agreeing and refusing both send the room id, the applicant id and the apply id; refusing
     * also sends the fixed reason "1".
     */
    @Override
    public void onApplyHandled(ChatTip tip, boolean agree) {
        if (agree) {
            presenter.agreeLinkApply(roomInfo.roomId, tip.userId, tip.applyId);
        } else {
            presenter.refuseLinkApply(roomInfo.roomId, tip.userId, tip.applyId, "1");
        }
    }

    /**
     * The parameter hides the field, so this.memberInfo is the current user and must not be null
     * here; the add-notice button is shown only to the owner.
     */
    @Override
    public void showMemberInfo(MemberInfo memberInfo) {
        isRoomOwner = this.memberInfo.getUserId().equals(memberInfo.owner.userId);
        tv_add_notice.setVisibility(isRoomOwner ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBlackListInfo(BlackListInfo blackInfo) {
        // Closes the loading dialog first, then stores the blacklist data in the shared
        // ClubInfoCache with the flag false.
        loadingDialog.dismiss();
        ClubInfoCache.getInstance().update(blackInfo, false);
    }

    /**
     * The tips show only for an owner when enabled is true; INVISIBLE keeps the view's layout
     * space.
     */
    @Override
    public void setSendEnabled(boolean enabled) {
        tv_manager_tips.setVisibility(isRoomOwner && enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showRoomStatus(AppConfig callback) {
        this.callback = callback;
    }

    // 键盘展示/隐藏 改变聊天面板位置
    @Override
    public void keyBoardShow(int h) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.setMargins(
                0,
                0,
                0,
                h + ScreenUtils.dp2px(50.0F));
        container.setLayoutParams(params);
        messageListPanel.scrollToBottom();

    }

    /**
     * The keyboard height h is ignored: only the 50dp bar margin is restored, and the list is not
     * scrolled.
     */
    @Override
    public void keyBoardHide(int h) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.setMargins(
                0,
                0,
                0,
                ScreenUtils.dp2px(50.0F));
        container.setLayoutParams(params);

    }

    //发送消息
    @Override
    public void sendTextMessage(String msg, int flag) {

        // 判断是否是群成员
        if (!isTeamMember) {
            ToastUtil.show(R.string.team_send_message_not_allow);
            return;
        }

        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(getString(R.string.network_is_not_available));
            return;
        }
        if (3 == flag) {
            presenter.requestSendMessage(roomInfo.roomId, flag, null, null);
        } else {  // 处理艾特信息 + 正常文字
            List<AitUserInfo> allAitUserInfo = null;

            if (aitManager != null) {
                allAitUserInfo = aitManager.getAllAitUserInfo();
            }

            presenter.requestSendMessage(roomInfo.roomId, flag, allAitUserInfo, msg);
        }
    }

    /**
     * Does not touch the input panel itself; it asks the presenter to reload the room.
     */
    @Override
    public void clearChatInput() {
        presenter.reloadRoom(roomInfo.roomId);
    }

    @Override
    public void showMuteNotice(String message) {

        // Closes any loading dialog that is still showing before the toast appears.
        loadingDialog.dismiss();
        ToastUtil.show(message);
    }

    /**
     * Taps that ClickUtils treats as fast repeats are ignored before the view id is checked.
     */
    @OnClick({com.jpushlib.R.id.iv_close, R.id.tv_host, R.id.rl_level, R.id.tv_notice, R.id.tv_add_notice, R.id.rl_apply})
    public void click(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_level:
                LiveCommonInfo commonInfo = new LiveCommonInfo();
                commonInfo.roomId = roomInfo.roomId;
                commonInfo.role = LiveRoleEnum.Audience.value;
                // The rank dialog opens with the current user as an audience member of this room.
                LiveRankDialog.showDialog(this, 6, commonInfo, this);
                break;
            case com.jpushlib.R.id.iv_close:
                showExitDialog();
                break;
            case R.id.tv_host:
                // For a user who is not the owner, tapping the host view does nothing.
                if (isRoomOwner) {
                    Navigator.toClubManage(this, roomInfo.roomId);
                }
                break;

            case R.id.tv_notice:
                // The loading dialog is shown before the notice request, and the presenter's
                // callbacks close it.
                loadingDialog.show();
                presenter.loadNotice(roomInfo.roomId);
                break;
            case R.id.tv_add_notice:
                // 添加群公告
                new ClubAddNoticeDialog().setRoomId(roomInfo.roomId).show(getSupportFragmentManager(), null);
                break;
            case R.id.rl_apply:
                Navigator.toApplyList(this, roomInfo.roomId);
                // Hides the manager tips once the owner has opened the apply list.
                setSendEnabled(false);
                break;

            default:
                break;
        }
    }

    // 退出确认
    public void showExitDialog() {
        final EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, "", "确定退出欢乐轰趴馆？", true,
                new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        finish();
                    }
                });
        dialog.show();
    }

    /**
     * The input panel handles back first; only when it does not consume the event is the exit
     * confirmation shown, so back never finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        if (!inputPanel.handleBackPressed()) {
            showExitDialog();
        }
    }

    /**
     * Undoes the chatting-account setting made in onResume and sets the analytics page to "none"
     * while the room is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
        Analytics.getInstance().setPage("none", null);
    }

    /**
     * The presenter is released before it is detached from the view, the views are destroyed, and
     * the activity is removed from GiftEventBus, where onGiftDismiss registers it; super.onDestroy
     * runs last.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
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

        GiftEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * getSpend always reports 0 and sending a gift does nothing here; closing the gift shop
     * registers this activity with GiftEventBus and keeps the combo gift for the next
     * showGiftShop.
     */
    public GiftShopListener giftShopListener = new GiftShopListener() {

        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
        }

        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            GiftEventBus.getInstance().register(ClubAvPublicActivity.this);
            pendingGiftMsg = giftChatMsg;
        }
    };

    /**
     * Only CODE_BLACK_LIST is handled, and other error codes are ignored. The original message is
     * stored as successful and the list is refreshed, then a local tip with the blacklist text is
     * saved with unread counting off.
     */
    @Override
    public void sendFailWithBlackList(int errorCode, IMMessage shellIm) {
        if (messageListPanel == null) {
            return;
        }
        if (errorCode == ClubAvActivityPresenter.CODE_BLACK_LIST) {
            shellIm.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(shellIm);
            messageListPanel.refreshMessageList();
            IMMessage tip = MessageBuilder.createTipMessage(shellIm.getSessionId(), shellIm.getSessionType());
            tip.setContent(getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    /**
     * Nothing happens while the activity is finishing. The class checks run before the cmd checks,
     * so a message that matches one of those classes never reaches a cmd branch.
     */
    @Override
    public void onCustomMsgSent(BaseCustomMsg baseCustomMsg) {
        if (isFinishing()) {
            return;
        }
        if (baseCustomMsg instanceof GiftPrizeMsg) {
            GiftPrizeMsg giftPrizeMsg = (GiftPrizeMsg) baseCustomMsg;
            globalAnimView.addGiftPrizeAnim(giftPrizeMsg);
        } else if (baseCustomMsg instanceof GiftBarrageMsg) {
            GiftBarrageMsg msg = (GiftBarrageMsg) baseCustomMsg;
            BarrageInfo barrage = msg.barrage;
            globalAnimView.addBarrageAnim(barrage);
        } else if (baseCustomMsg instanceof BarrageMsg) {
            BarrageMsg msg = (BarrageMsg) baseCustomMsg;
            BarrageInfo barrage = msg.barrage;
            globalAnimView.addBarrageAnim(barrage);
        } else if (baseCustomMsg instanceof TeamKickOutMsg) {
            TeamKickOutMsg kickOutMsg = (TeamKickOutMsg) baseCustomMsg;
            List<String> userids = kickOutMsg.userids;
            // Only a kick-out whose id list contains the current user's id shows the toast and
            // closes the room.
            if (userids != null && userids.contains(memberInfo.getUserId())) {
                ToastUtil.show(kickOutMsg.msg);
                finish();
            }
        } else if (baseCustomMsg instanceof ClubAutoBrokenMsg) {
            ClubAutoBrokenMsg autoBrokenMsg = (ClubAutoBrokenMsg) baseCustomMsg;
            // Code "200" gives a plain toast and "201" uses showMessage with true; any other code
            // opens ErrorCode207Dialog, but only when the message carries a button.
            autoBrokenContent = "";
            if (String.valueOf(200).equals(autoBrokenMsg.code)) {
                ToastUtil.show(autoBrokenMsg.content);
            } else if (String.valueOf(201).equals(autoBrokenMsg.code)) {
                ToastUtil.showMessage(autoBrokenMsg.content, true);
            } else {
                if (autoBrokenMsg.button != null) {
                    ErrorDialogInfo info = new ErrorDialogInfo();
                    info.content = autoBrokenMsg.content;
                    info.buttons = new ArrayList<>();
                    info.buttons.add(autoBrokenMsg.button);
                    new ErrorCode207Dialog().setDialogInfo(info).show(getSupportFragmentManager(), null);
                }
            }
        } else if ("endmicrophone".equals(baseCustomMsg.cmd)) {
            // The cast relies on an "endmicrophone" message being a ClubCloseMicMsg; the toast
            // shows only when its room id matches this room.
            ClubCloseMicMsg endMicMsg = (ClubCloseMicMsg) baseCustomMsg;
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.roomId)) {
                if (roomInfo.roomId.equals(endMicMsg.roomId)) {
                    ToastUtil.show(endMicMsg.msg);
                }
            }
        } else if ("location_lock".equals(baseCustomMsg.cmd)) {
            ClubLocationLockMsg lockMsg = (ClubLocationLockMsg) baseCustomMsg;
        } else if ("update_notice".equals(baseCustomMsg.cmd)) {
            ClubNoticeMsg clubNoticeMsg = ((ClubNoticeMsg ) baseCustomMsg);
            // Stores the new notice in ClubInfoCache with the flag true, unlike the false used for
            // blacklist data.
            ClubInfoCache.getInstance().update(clubNoticeMsg.noticeInfo, true);
        } else if ("club_refresh_link".equals(baseCustomMsg.cmd)) {
            ClubLogUtil.msg(StringUtils.toJson(baseCustomMsg));
        } else {
            if (roomInfo != null) {
                if (!TextUtils.isEmpty(roomInfo.roomId)) {

                }
            }
        }
    }

    /**
     * Handles the personal-info dialog results and does nothing if the user data is missing or
     * empty. Code 101 opens the gift shop for that user. Any other code first replaces
     * reportTarget; then 102 shows the report and block sheet and 104 parses the "data" extra into
     * PopupItems for a bottom sheet.
     */
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        String userData = data.getStringExtra("userinfo");
        if (TextUtils.isEmpty(userData)) {
            return;
        }

        if (requestCode == 101) {
            MsgUserInfo userInfo = StringUtils.fromJson(userData, MsgUserInfo.class);
            showGiftShop(userInfo);
            return;
        }
        reportTarget = StringUtils.fromJson(userData, UserInfo2.class);
        if (reportTarget == null) {
            return;
        }
        if (requestCode == 102) {   // 点击举报
            reportUser();
        } else if (requestCode == 104) {
            String reason = data.getStringExtra("data");
            List<PopupItem> list = StringUtils.fromJsonList(reason, PopupItem.class);
            if (list == null) {
                return;
            }
            new BottomSheetBuilder(this).setData(reportTarget, list).show();
        }
    }

    /**
     * 个人信息弹窗点击举报时调用
     */
    public final void reportUser() {

        if (reportTarget == null) {
            return;
        }
        boolean blackList = reportTarget.getRelation() == 1;
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this)
                .builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showReportDialog();
                    }
                });
        sheetDialog.addSheetItem(blackList ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        toBlackList(blackList);
                    }
                });

        sheetDialog.show();
    }

    /**
     * Lists the ReportReason entries; picking one sends its code with reportTarget's id to the
     * presenter, and the dialog closes whether or not an item was found.
     */
    public final void showReportDialog() {
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, ReportReason.getList());

        AlertDialog dialog = new AlertDialog.Builder(this)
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

    // 拉黑或取消拉黑
    public final void toBlackList(boolean removeFromBlackList) {

        if (removeFromBlackList) {
            presenter.removeFromBlackList(reportTarget.getUserId());
        } else {
            showConfirmDialog();
        }
    }

    public final void showConfirmDialog() {
        // The block request is sent only from the positive button; the negative button just closes
        // the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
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

    /**
     * Restarts the shell animation and, once roomInfo is known, sets this room's team session as
     * the chatting account that onPause clears.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (globalAnimView != null) {
            globalAnimView.initShellAnim();
        }

        if (roomInfo != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(roomInfo.roomId, SessionTypeEnum.Team);

        }

        Analytics.getInstance().setPage("av_team", null);
    }

    /**
     * Membership is taken from team.isMyTeam on every change; a member makes the presenter enable
     * checked-team behaviour, while a non-member gets a one-button dialog that finishes the
     * activity.
     */
    @Override
    public void onTeamChanged(Team team) {
        isTeamMember = team.isMyTeam();
        if (isTeamMember) {
            presenter.onTeamChecked(true);
        } else {
            EasyAlertDialogHelper.showOneButtonDiolag(
                    this,
                    null,
                    "进入俱乐部失败，请返回重试",
                    "确定",
                    false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }
            );
        }

    }

    /**
     * Needs a non-null roomInfo. It ignores null messages and messages from other sessions, then
     * passes the sender's id and team display name to aitManager.onActivityResult with code 16 and
     * RESULT_OK, without opening ClubMemberActivity.
     */
    public void aitUser(IMMessage imMessage) {

        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(roomInfo.roomId) || imMessage == null || !roomInfo.roomId.equals(imMessage.getSessionId())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", 3);
        intent.putExtra("userid", imMessage.getFromAccount());
        String nickName = TeamHelper.getTeamMemberDisplayName(imMessage.getSessionId(), imMessage.getFromAccount());
        intent.putExtra("nick", nickName);
        if (aitManager != null) {
            aitManager.onActivityResult(16, Activity.RESULT_OK, intent);
        }

    }

    @Override
    public void showPersonalInfo(String userId) {
        // Scene 3 is used and this activity is the result listener, so report, gift and block
        // choices come back through onDialogResult.
        new PersonalInfoDialog()
                .setFriendId(userId)
                .setMessageId(roomInfo.roomId).setScene(3)
                .setResultListener(this)
                .show(getSupportFragmentManager(), null);

    }

    // 点击@ 触发
    @Override
    public void goAitActivity() {
        // Request code 10 is the one onActivityResult forwards to the ait manager.
        startActivityForResult(new Intent(this, ClubMemberActivity.class).putExtra("data", getRoomId()), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  // 处理各活动返回的结果
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        // requestCode = 10:获取艾特信息后执行
        if (aitManager != null && requestCode == 10 && resultCode == Activity.RESULT_OK) {
            aitManager.onActivityResult(requestCode, resultCode, data);   // 获取艾特信息
            inputPanel.showMsgInput();  // 弹出正常输入栏
        }
    }

    @Override
    public void onTipMsg(int stringResId) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Copies the host fields into hostUserInfo, which becomes the default gift receiver, and loads
     * the host avatar. The level icon is loaded only if IconRepository knows its key. An empty
     * score shows as "0", so "" gives "积分: 0" and "120" gives "积分: 120".
     */
    @Override
    public void showSendResult(SendMsgResult sendMsgResult) {

        hostInfo = sendMsgResult.host;

        if (hostInfo != null) {
            hostUserInfo = new MsgUserInfo();
            hostUserInfo.userid = hostInfo.userId;
            hostUserInfo.nickname = hostInfo.nickname;
            hostUserInfo.avatar = hostInfo.avatar;
            hostUserInfo.extra = hostInfo.extra;
            ImageLoader.loadAvatar(hostUserInfo.avatar, iv_host);
        }

        if (sendMsgResult.levelInfo != null) {
            IconInfo iconInfo = IconRepository.getInstance().getIcon(sendMsgResult.levelInfo.iconKey);
            if (iconInfo != null) {
                ImageLoader.loadScaled(iconInfo.getUrl(), iv_level, ImageView.ScaleType.FIT_CENTER);
            }
            tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(sendMsgResult.levelInfo.score) ? "0" : sendMsgResult.levelInfo.score));

        }
    }

    @Override
    public void sendMsgHint(MsgHint shellIm) {
        // Does nothing if either the hint or roomInfo is null; otherwise it stores both hint
        // fields in roomInfo and pushes the updated room to the input panel.
        if (shellIm != null && roomInfo != null) {
            roomInfo.inputHint = shellIm.hint;
            roomInfo.inputHintExtra = shellIm.hintExtra;
            inputPanel.updateRoomInfo(roomInfo);
        }
    }

    /**
     * A null user falls back to hostUserInfo. The pending combo gift is offered once and cleared
     * right after the dialog is shown.
     */
    @Override
    public void showGiftShop(MsgUserInfo userInfo) {

        MsgUserInfo gaveUser = userInfo == null ? hostUserInfo : userInfo;
        new GiftShopDialog()
                .setRoomId(roomInfo.roomId)
                .setSource("room")
                .setComboGift(pendingGiftMsg)
                .setReceiver(gaveUser)
                .setClubMode(true)
                .setGiftShopListener(giftShopListener)
                .show(getSupportFragmentManager(), null);

        pendingGiftMsg = null;
    }

    /**
     * On success the dice state resets 3000 ms later through a post on the input panel; on failure
     * it resets at once.
     */
    @Override
    public void sendDiceMsgSuccess() {

        inputPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.resetDiceState();

            }
        }, 3000L);
    }

    @Override
    public void sendDiceMsgFail() {
        inputPanel.resetDiceState();
    }
}
