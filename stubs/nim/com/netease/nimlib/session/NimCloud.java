// Stand-in for NetEase's IM cloud, which carries P2P messages between accounts: a message sent
// from one account reaches the other account of its conversation, whether that account is the one
// logged in on this device, another account online in this process (a test or the start playing
// the other side), or away (kept until it logs in).
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NimCloud {

    /** Accounts online in this process besides the device's: each hears what is sent to it. */
    public static final Map<String, Observer<IMMessage>> clients = new HashMap<>();

    /** What was sent to accounts that were away, by account. */
    public static final Map<String, List<IMMessageImpl>> offline = new HashMap<>();

    /** The groups (teams) the app's server made through the IM server API: members by team id. */
    public static final Map<String, Set<String>> teams = new ConcurrentHashMap<>();

    /** The server API's "add to team": makes the team when it is new. */
    public static void addTeamMember(String teamId, String account) {
        Set<String> members = teams.get(teamId);
        if (members == null) {
            teams.putIfAbsent(teamId, new LinkedHashSet<String>());
            members = teams.get(teamId);
        }
        synchronized (members) {
            members.add(account);
        }
    }

    public static void removeTeamMember(String teamId, String account) {
        Set<String> members = teams.get(teamId);
        if (members != null) {
            synchronized (members) {
                members.remove(account);
            }
        }
    }

    /** Carries a sent message to the other account of its conversation (each other member of a team). */
    public static void route(IMMessageImpl message) {
        if (message.sessionType == SessionTypeEnum.Team) {
            Set<String> members = teams.get(message.sessionId);
            List<String> receivers = new ArrayList<>();
            if (members != null) {
                synchronized (members) {
                    receivers.addAll(members);
                }
            }
            receivers.remove(message.fromAccount);
            for (String receiver : receivers) {
                deliver(receiver, message.received());
            }
            return;
        }
        deliver(message.sessionId, message.received());
    }

    static void deliver(String receiver, IMMessageImpl copy) {
        Observer<IMMessage> client;
        synchronized (NimCloud.class) {
            client = clients.get(receiver);
            if (client == null && !receiver.equals(NIMClient.getService(AuthService.class).account)) {
                List<IMMessageImpl> kept = offline.get(receiver);
                if (kept == null) {
                    kept = new ArrayList<>();
                    offline.put(receiver, kept);
                }
                kept.add(copy);
                return;
            }
        }
        if (client != null) {
            client.onEvent(copy);
        } else {
            NIMClient.getService(MsgService.class).receive(copy);
        }
    }

    /** Sends a message as another account (the other side, played by a test or the start). */
    public static void sendAs(String account, IMMessage message) {
        IMMessageImpl impl = (IMMessageImpl) message;
        impl.fromAccount = account;
        impl.direct = MsgDirectionEnum.Out;
        impl.status = MsgStatusEnum.success;
        impl.time = System.currentTimeMillis();
        route(impl);
    }

    /** Hands the account what was sent to it while it was away. */
    public static void deliverOffline(String account) {
        List<IMMessageImpl> kept;
        synchronized (NimCloud.class) {
            kept = offline.remove(account);
        }
        if (kept != null) {
            for (IMMessageImpl message : kept) {
                NIMClient.getService(MsgService.class).receive(message);
            }
        }
    }

    /** Forgets everything: no account, no message (a fresh device and cloud). */
    public static synchronized void reset() {
        clients.clear();
        offline.clear();
        teams.clear();
        NIMClient.services.clear();
    }
}
