// Stand-in for the server's fast match (速配) area: match rooms, the pool of users waiting for a match
// (gender 1), invites from the others, the calls' sessions, RTC tokens and the snapshots the app
// uploads during a call.
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FastEndpoints {

    /** The price of a minute of fast call, in coins. */
    public static final int PRICE = 50;

    /** A match: the waiting user taken by the inviting one, with the inviter's room. */
    public static class Match {
        public final String channelId;
        public final String waiting;
        public final String inviter;
        public final String room;
        /** "invited", "accepted", "ended". */
        public String state = "invited";

        Match(String channelId, String waiting, String inviter, String room) {
            this.channelId = channelId;
            this.waiting = waiting;
            this.inviter = inviter;
            this.room = room;
        }
    }

    /** A call's session, by the chat id of the invite (its match). */
    public static class Session {
        public String callId;
        public String calledId;
        public String type;
        public String channelId;
        public long start = System.currentTimeMillis();
        public long end;
        public String endedBy;
    }

    /** An uploaded camera snapshot. */
    public static class Snapshot {
        public String userId;
        public String key;
        public String chatId;
        public int size;
    }

    static final Map<AppServer, FastEndpoints> areas = new ConcurrentHashMap<>();

    public final AppServer server;
    public final Map<String, String> rooms = new ConcurrentHashMap<>();
    public final Map<String, String> pool = new LinkedHashMap<>();
    public final Map<String, Match> matches = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, String> rtcTokens = new ConcurrentHashMap<>();
    public final List<Snapshot> snapshots = new ArrayList<>();
    public int lastRoom;
    public long lastChannel = 700000;

    FastEndpoints(AppServer server) {
        this.server = server;
    }

    public static FastEndpoints of(AppServer server) {
        return areas.get(server);
    }

    static boolean waits(AppServer.User user) {
        return "1".equals(String.valueOf(user.data.get("gender")));
    }

    /** A new match room for the user. */
    public synchronized String start(AppServer.User user) {
        String room = "supei_" + user.userId + "_" + (++lastRoom);
        rooms.put(user.userId, room);
        return room;
    }

    /** The inviting user takes the waiting one (the account, or the first) and gets the invite to send. */
    public synchronized Map<String, String> invite(AppServer.User user, String account) throws AppServer.Refused {
        String room = rooms.get(user.userId);
        if (room == null || waits(user)) {
            throw new AppServer.Refused(1, "请先开始速配");
        }
        String waiting = account != null && pool.containsKey(account) ? account : null;
        for (String id : pool.keySet()) {
            if (waiting == null && !id.equals(user.userId)) {
                waiting = id;
            }
        }
        if (waiting == null) {
            throw new AppServer.Refused(1, "暂时没有匹配到用户，请稍后再试");
        }
        pool.remove(waiting);
        Match match = new Match(String.valueOf(++lastChannel), waiting, user.userId, room);
        matches.put(match.channelId, match);
        Map<String, String> invite = new LinkedHashMap<>();
        invite.put("channelid", match.channelId);
        invite.put("room_name", room);
        invite.put("type", "video_supei_valid");
        invite.put("userid", waiting);
        return invite;
    }

    /** The invited user accepts (state "1") or refuses an invite that is still valid. */
    public synchronized void accept(AppServer.User user, String channelId, String state) throws AppServer.Refused {
        Match match = matches.get(channelId);
        if (match == null || !match.waiting.equals(user.userId) || !"invited".equals(match.state)) {
            throw new AppServer.Refused(1, "当前通话已失效");
        }
        if (!"1".equals(state)) {
            match.state = "ended";
            throw new AppServer.Refused(1, "已拒绝");
        }
        match.state = "accepted";
    }

    /** The snapshot schedule of fast calls (in the config's initConfig): counts in seconds of call. */
    static com.google.gson.JsonObject screenshot() {
        com.google.gson.JsonObject screenshot = new com.google.gson.JsonObject();
        screenshot.addProperty("status", "1");
        screenshot.addProperty("key", "supei_check");
        screenshot.addProperty("startCount", "10");
        screenshot.addProperty("earlyInterval", "3");
        screenshot.addProperty("lateInterval", "30");
        screenshot.addProperty("maxCount", "100");
        return screenshot;
    }

    static void register(AppServer server) {
        final FastEndpoints area = new FastEndpoints(server);
        areas.put(server, area);
        server.on(ApiEndpoints.supeiIndexTextUrl, call -> {
            call.user();
            Map<String, String> text = new LinkedHashMap<>();
            text.put("title", "视频速配");
            synchronized (area) {
                text.put("content", "当前有" + area.pool.size() + "位用户在等待速配");
            }
            return text;
        });
        server.on(ApiEndpoints.supeiStartUrl, call -> {
            Map<String, String> receive = new LinkedHashMap<>();
            receive.put("roomName", area.start(call.user()));
            receive.put("acceptedState", "1");
            return receive;
        });
        // the user (gender 1) waits in the pool with its room
        server.on(ApiEndpoints.supeiUrl, call -> {
            AppServer.User user = call.user();
            String room = call.require("room_name");
            if (!waits(user) || !room.equals(area.rooms.get(user.userId))) {
                throw new AppServer.Refused(1, "房间不存在");
            }
            synchronized (area) {
                area.pool.put(user.userId, room);
            }
            Map<String, String> record = new LinkedHashMap<>();
            record.put("tips", "速配中 " + PRICE + "金币/分钟");
            return record;
        });
        server.on(ApiEndpoints.videoJoinUrl, call -> area.invite(call.user(), call.get("account")));
        // the invited user accepts ("1") an invite that is still valid; the answer tells the version
        server.on(ApiEndpoints.supeiDealUrl, call -> {
            area.accept(call.user(), call.require("channelid"), call.get("state"));
            Map<String, String> reply = new LinkedHashMap<>();
            reply.put("audio_edition", "2.0");
            return reply;
        });
        server.on(ApiEndpoints.cdrGetTokenUrl, call -> {
            AppServer.User user = call.user();
            if (!user.userId.equals(call.require("uid"))) {
                throw new AppServer.Refused(1, "无权获取");
            }
            String token = UUID.randomUUID().toString();
            area.rtcTokens.put(token, user.userId);
            return token;
        });
        server.on(ApiEndpoints.videoSessionUrl, call -> {
            call.user();
            Session session = new Session();
            session.callId = call.require("callid");
            session.calledId = call.require("calledid");
            session.type = call.get("type");
            area.sessions.put(call.require("chat_id"), session);
            Map<String, Object> join = new LinkedHashMap<>();
            join.put("chatId", call.get("chat_id"));
            return join;
        });
        server.on(ApiEndpoints.sessionCdrVerifyUrl, call -> {
            call.user();
            Session session = area.sessions.get(call.require("chat_id"));
            if (session == null) {
                throw new AppServer.Refused(1, "通话不存在");
            }
            session.channelId = call.get("channelid");
            return null;
        });
        server.on(ApiEndpoints.videoStreamUrl, call -> {
            Snapshot snapshot = new Snapshot();
            snapshot.userId = call.user().userId;
            snapshot.key = call.require("key");
            snapshot.chatId = call.get("chat_id");
            byte[] file = call.uploads.get("file");
            if (file == null) {
                throw new AppServer.Refused(1, "缺少参数 file");
            }
            snapshot.size = file.length;
            synchronized (area.snapshots) {
                area.snapshots.add(snapshot);
            }
            return null;
        });
        // leaving the room leaves the pool; a hang-up ends the user's match and the call's session
        server.on(ApiEndpoints.supeiQuitUrl, call -> {
            AppServer.User user = call.user();
            synchronized (area) {
                if (call.get("room_name") != null && call.get("room_name").equals(area.pool.get(user.userId))) {
                    area.pool.remove(user.userId);
                }
            }
            String chatId = call.get("chat_id");
            if (chatId != null) {
                synchronized (area) {
                    area.pool.remove(user.userId);
                }
                Session session = area.sessions.get(chatId);
                for (Match match : area.matches.values()) {
                    if (match.waiting.equals(user.userId) || match.inviter.equals(user.userId)) {
                        // the call's session opened under its match's chat id; the app may name the RTC channel
                        if ("accepted".equals(match.state) && area.sessions.containsKey(match.channelId)) {
                            session = area.sessions.get(match.channelId);
                        }
                        match.state = "ended";
                    }
                }
                if (session != null && session.end == 0) {
                    session.end = System.currentTimeMillis();
                    session.endedBy = user.userId;
                }
            }
            return null;
        });
    }
}
