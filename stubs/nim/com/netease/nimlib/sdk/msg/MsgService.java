// Stand-in for the NetEase NIM SDK's MsgService: the local message history, kept in memory as a
// list per conversation (the other account of a P2P conversation).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {

    /** Each conversation's messages, oldest first, by session id. */
    public final Map<String, List<IMMessage>> messages = new HashMap<>();

    /**
     * Stores a message in the local history with the given time; with notify the app's
     * receive observers hear of it as of a message that came in.
     */
    public void saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ((IMMessageImpl) message).time = time;
        synchronized (messages) {
            List<IMMessage> list = messages.get(message.getSessionId());
            if (list == null) {
                list = new ArrayList<>();
                messages.put(message.getSessionId(), list);
            }
            list.add(message);
        }
        if (notify) {
            NIMClient.getService(MsgServiceObserve.class).notifyReceive(Collections.singletonList(message));
        }
    }

    /** Stores a message in the local history at the current time; see saveMessageToLocalEx. */
    public void saveMessageToLocal(IMMessage message, boolean notify) {
        saveMessageToLocalEx(message, notify, System.currentTimeMillis());
    }

    /** The conversation with the account, or null when there is no message in it. */
    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        final int unread;
        synchronized (messages) {
            List<IMMessage> list = messages.get(account);
            if (list == null || list.isEmpty()) {
                return null;
            }
            int count = 0;
            for (IMMessage message : list) {
                IMMessageImpl impl = (IMMessageImpl) message;
                if (impl.status != MsgStatusEnum.read && (impl.config == null || impl.config.enableUnreadCount)) {
                    count++;
                }
            }
            unread = count;
        }
        return new RecentContact() {
            @Override
            public int getUnreadCount() {
                return unread;
            }
        };
    }
}
