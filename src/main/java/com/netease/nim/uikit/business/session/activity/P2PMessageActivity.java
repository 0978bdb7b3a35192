/*
 * Runs a one-to-one chat. initView() reads the other account from the intent, loads stored
 * messages into the adapter, registers that adapter with NimMsgRefreshUtil and starts observing
 * incoming messages, and onDestroy() undoes both registrations. Received, sent and gift messages
 * all reach the list through addMessage(). The title shows the account until a nickname is known.
 */
package com.netease.nim.uikit.business.session.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.NimMsgRefreshUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import java.util.List;

import model.UserInfo2;

/**
 * 单聊：与一个账号（extra "account"）的消息记录、收到的新消息和文字发送。
 */
public class P2PMessageActivity extends BaseActivity {

    public String account;
    public RecyclerView messageList;
    public EditText inputView;
    public BaseMultiItemFetchLoadAdapter adapter;

    /** Messages of this chat that come in while it is open. */
    public final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                // The observer sees every session, so only P2P messages of this account's session
                // join the list.
                if (account.equals(message.getSessionId()) && message.getSessionType() == SessionTypeEnum.P2P) {
                    addMessage(message);
                }
            }
        }
    };

    /** A gift the shop sent to this chat shows in it, as a typed text does. */
    public final GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
            // Gifts to other receivers are ignored.
            if (account.equals(giftChatMsg.info.toUser.userid)) {
                // the shop has just sent it: the chat's latest message
                addMessage(NIMClient.getService(MsgService.class).queryMessageListExBlock(
                        MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 1, true).get(0));
            }
        }

        @Override
        public int getSpend() {
            return 0;
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_p2p_message;
    }

    @Override
    public void initView() {
        account = getIntent().getStringExtra("account");
        setBack();
        setTitle(account);
        messageList = findViewById(R.id.rv_messages);
        inputView = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_gift).setOnClickListener(this);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        // An empty message of this session anchors the query, and with QUERY_OLD and a limit of
        // 100 at most 100 stored messages fill the list.
        List<IMMessage> history = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, true);
        adapter = new BaseMultiItemFetchLoadAdapter(history);
        messageList.setAdapter(adapter);
        // Registered here and removed in onDestroy(), so refreshMsg reaches this list only while
        // the screen exists.
        NimMsgRefreshUtil.getInstance().adapters.add(adapter);
        // Passing true registers the observer, and onDestroy() passes false with the same instance
        // to unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    @Override
    public void initDo() {
        // A profile already kept by the provider sets the title at once and skips the server
        // request.
        UserInfo2 user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (user != null) {
            setTitle(user.getNickname());
            return;
        }
        NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new NimUIKit.Callback() {
            @Override
            public void onResult(boolean success, UserInfo2 user) {
                // The answer may come after the screen closed, so a finishing screen is left
                // alone, and a failure keeps the account as the title.
                if (success && !isFinishing()) {
                    setTitle(user.getNickname());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // what comes in while the chat is open is read
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the chatting account to none, so messages that arrive while the screen is hidden
        // are no longer treated as read.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        NimMsgRefreshUtil.getInstance().adapters.remove(adapter);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_send) {
            sendText();
        } else if (v.getId() == R.id.btn_gift) {
            // the gift shop for the other side of the chat; its gift message goes into this chat
            UserInfo2 user = NimUIKit.getUserInfoProvider().getUserInfo(account);
            // Without a kept profile the receiver starts empty, and either way its userid becomes
            // this chat's account.
            MsgUserInfo receiver = user == null ? new MsgUserInfo() : MsgUserInfo.from(user);
            receiver.userid = account;
            SessionHelper.getP2pCustomization().onSendGiftButtonClickListener.onClick(this, account, null, receiver, giftShopListener);
        }
    }

    /** Sends the typed text as a chat text; an empty input sends nothing. */
    public void sendText() {
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CommonTextMsg textMsg = new CommonTextMsg();
        textMsg.msg = text;
        // The text goes both into the CommonTextMsg attachment and into the message's content.
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, text, textMsg, null);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        inputView.setText("");
        // The receive observer reports only incoming messages, so a sent message is added here.
        addMessage(message);
    }

    public void addMessage(IMMessage message) {
        // Appends to the adapter's own list, reports the one insert at the end, then scrolls so
        // the new message shows.
        adapter.getData().add(message);
        adapter.notifyItemInserted(adapter.getData().size() - 1);
        messageList.scrollToPosition(adapter.getData().size() - 1);
    }
}
