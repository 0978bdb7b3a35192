package com.netease.nim.uikit.business.session.module.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.NimMsgRefreshUtil;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat (R.id.messageListView in the root view): the session's stored
 * history, then what is sent and what comes in.
 */
public class MessageListPanelEx {

    public static final int HISTORY_LIMIT = 100;

    public Container container;
    public final View rootView;
    public final RecyclerView messageListView;
    public final List<IMMessage> items = new ArrayList<>();
    public final BaseMultiItemFetchLoadAdapter adapter;

    /** recordOnly and remote (history from the server) are not used by the rooms. */
    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.rootView = rootView;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new BaseMultiItemFetchLoadAdapter(items);
        messageListView.setAdapter(adapter);
        NimMsgRefreshUtil.getInstance().adapters.add(adapter);
        reload(container, anchor);
    }

    /** Shows the session's history again, up to the anchor (null: the latest). */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        IMMessage from = anchor != null ? anchor : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryMessageListExBlock(from, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true));
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /** Whether the message belongs to this chat. */
    public boolean isMyMessage(IMMessage message) {
        return message != null && message.getSessionType() == container.sessionType
                && container.account.equals(message.getSessionId());
    }

    public void onMsgSend(IMMessage message) {
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    /** Adds what came in; scrolls down when any of it is this chat's. */
    public void onIncomingMessage(List<IMMessage> messages, boolean scroll) {
        for (IMMessage message : messages) {
            if (isMyMessage(message)) {
                items.add(message);
            }
        }
        adapter.notifyDataSetChanged();
        if (scroll) {
            scrollToBottom();
        }
    }

    /** Redraws the rows, taking the stored copies (with their changed status). */
    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    public void onDestroy() {
        NimMsgRefreshUtil.getInstance().adapters.remove(adapter);
    }
}
