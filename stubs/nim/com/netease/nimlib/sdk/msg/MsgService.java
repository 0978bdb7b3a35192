// Stand-in for the NetEase NIM SDK's MsgService: the local message history of the account logged
// in on this device, kept in memory as a list per conversation (the other account of a P2P
// conversation); sending hands the message to the IM cloud stand-in (NimCloud).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.NimCloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {

    /** setChattingAccount: no conversation is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "none";

    /** Each account's history on this device, by account. */
    public final Map<String, Map<String, List<IMMessage>>> histories = new HashMap<>();

    /** The logged-in account's messages, oldest first, by session id. */
    public Map<String, List<IMMessage>> messages = new HashMap<>();

    /** The conversation open on the screen: what comes in there is read at once. */
    public String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;

    /** Makes the account's own history the one held (null: nobody's). */
    public synchronized void switchAccount(String account) {
        if (account == null) {
            messages = new HashMap<>();
            return;
        }
        Map<String, List<IMMessage>> history = histories.get(account);
        if (history == null) {
            history = new HashMap<>();
            histories.put(account, history);
        }
        messages = history;
    }

    void store(IMMessage message) {
        CustomMessageConfig config = ((IMMessageImpl) message).config;
        if (config != null && !config.enablePersist) {
            return;
        }
        synchronized (this) {
            List<IMMessage> list = messages.get(message.getSessionId());
            if (list == null) {
                list = new ArrayList<>();
                messages.put(message.getSessionId(), list);
            }
            list.add(message);
        }
    }

    /**
     * Stores a message in the local history with the given time; with notify the app's
     * receive observers hear of it as of a message that came in.
     */
    public void saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ((IMMessageImpl) message).time = time;
        store(message);
        if (notify) {
            NIMClient.getService(MsgServiceObserve.class).notifyReceive(Collections.singletonList(message));
        }
        notifyRecent(message.getSessionId());
    }

    /** Stores a message in the local history at the current time; see saveMessageToLocalEx. */
    public void saveMessageToLocal(IMMessage message, boolean notify) {
        saveMessageToLocalEx(message, notify, System.currentTimeMillis());
    }

    /** Sends the message as the logged-in account: it is stored as sent and goes to the other side. */
    public void sendMessage(IMMessage message, boolean resend) {
        IMMessageImpl impl = (IMMessageImpl) message;
        impl.fromAccount = NIMClient.getService(AuthService.class).account;
        impl.direct = MsgDirectionEnum.Out;
        impl.status = MsgStatusEnum.success;
        impl.time = System.currentTimeMillis();
        store(impl);
        notifyRecent(impl.sessionId);
        NimCloud.route(impl);
    }

    /** A message the IM cloud brings to the logged-in account. */
    public void receive(IMMessageImpl message) {
        if (message.sessionId.equals(chattingAccount)) {
            message.status = MsgStatusEnum.read;
        }
        store(message);
        NIMClient.getService(MsgServiceObserve.class).notifyReceive(Collections.<IMMessage>singletonList(message));
        notifyRecent(message.sessionId);
    }

    /** Keeps a changed message (its local extension ...) in place of the stored one. */
    public synchronized void updateIMMessage(IMMessage message) {
        List<IMMessage> list = messages.get(message.getSessionId());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid().equals(message.getUuid())) {
                list.set(i, message);
            }
        }
    }

    /** Keeps the message's changed status in place of the stored one. */
    public void updateIMMessageStatus(IMMessage message) {
        updateIMMessage(message);
    }

    /** Up to limit messages of the anchor's conversation older than it (all, for a time of 0). */
    public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        List<IMMessage> list = messages.get(anchor.getSessionId());
        if (list != null) {
            for (IMMessage message : list) {
                if (anchor.getTime() == 0 || message.getTime() < anchor.getTime()) {
                    found.add(message);
                }
            }
        }
        found = new ArrayList<>(found.subList(Math.max(0, found.size() - limit), found.size()));
        if (!asc) {
            Collections.reverse(found);
        }
        return found;
    }

    /** The conversation open on the screen (MSG_CHATTING_ACCOUNT_NONE: none); its messages are read. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        if (!MSG_CHATTING_ACCOUNT_NONE.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        synchronized (this) {
            List<IMMessage> list = messages.get(account);
            if (list == null) {
                return;
            }
            for (IMMessage message : list) {
                if (message.getStatus() == MsgStatusEnum.unread) {
                    message.setStatus(MsgStatusEnum.read);
                }
            }
        }
        notifyRecent(account);
    }

    /** The conversation with the account, or null when there is no message in it. */
    public synchronized RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = messages.get(account);
        if (list == null || list.isEmpty()) {
            return null;
        }
        int unread = 0;
        for (IMMessage message : list) {
            IMMessageImpl impl = (IMMessageImpl) message;
            if (impl.direct != MsgDirectionEnum.Out && impl.status != MsgStatusEnum.read
                    && (impl.config == null || impl.config.enableUnreadCount)) {
                unread++;
            }
        }
        return new Contact(account, list.get(list.size() - 1), unread);
    }

    /** The conversations, the latest first. */
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> contacts = new ArrayList<>();
        for (String account : messages.keySet()) {
            RecentContact contact = queryRecentContact(account, SessionTypeEnum.P2P);
            if (contact != null) {
                contacts.add(contact);
            }
        }
        Collections.sort(contacts, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return contacts;
    }

    void notifyRecent(String account) {
        RecentContact contact = queryRecentContact(account, SessionTypeEnum.P2P);
        if (contact != null) {
            NIMClient.getService(MsgServiceObserve.class).notifyRecentContact(Collections.singletonList(contact));
        }
    }

    /** A conversation as the recent list shows it: its last message and unread count. */
    static class Contact implements RecentContact {
        final String account;
        final IMMessage last;
        final int unread;

        Contact(String account, IMMessage last, int unread) {
            this.account = account;
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return account;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last.getMsgType();
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }
    }
}
