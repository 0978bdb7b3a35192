// Stand-in for the server's video and call area: the video tab's lists of users' videos (hot, and
// in the viewer's city), and one-to-one calls: the ring screen's data (video/videoverify), the caller
// paying the called user's price per minute (video/cdr) and the call's record with users to call next
// (user/user_call_log/get_call).
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A user's video is the videoUrl (and videoCover) kept in User.data by the profile area; follows
 * and prices come from the profile and mine areas.
 */
public class CallEndpoints {

    static final Map<AppServer, CallEndpoints> areas = new ConcurrentHashMap<>();

    public final AppServer server;

    /** A paid call: who pays whom, the price per minute and the minutes paid. */
    public static class Session {
        public final String chatId;
        public final String caller;
        public final String callee;
        public final int price;
        public final long start = System.currentTimeMillis();
        public long end;
        public int minutes;

        Session(String chatId, String caller, String callee, int price) {
            this.chatId = chatId;
            this.caller = caller;
            this.callee = callee;
            this.price = price;
        }
    }

    public final Map<String, Session> sessions = new ConcurrentHashMap<>();

    CallEndpoints(AppServer server) {
        this.server = server;
    }

    public static CallEndpoints of(AppServer server) {
        return areas.get(server);
    }

    static void register(AppServer server) {
        final CallEndpoints area = new CallEndpoints(server);
        areas.put(server, area);
        // a page of 20 videos from offset: "hot" all, "tongcheng" those in the viewer's city
        server.on(ApiEndpoints.videoReviewUrl, call -> {
            AppServer.User viewer = call.user();
            String type = call.require("type");
            Object city = viewer.data.get("city");
            List<AppServer.User> users = new ArrayList<>(server.users.values());
            users.removeIf(user -> user == viewer || user.data.get("videoUrl") == null
                    || "tongcheng".equals(type) && (city == null || !city.equals(user.data.get("city"))));
            users.sort(Comparator.comparing(user -> user.userId));
            int offset = HomeEndpoints.number(call.get("offset"), 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = offset; i < users.size() && i < offset + 20; i++) {
                list.add(area.video(users.get(i), viewer));
            }
            return list;
        });
        server.on(ApiEndpoints.videoVerifyUrl, call -> area.join(call));
        // a minute of the call; the first one opens its session
        server.on(ApiEndpoints.cdrUrl, call -> {
            AppServer.User caller = call.user();
            AppServer.User callee = area.other(caller, call.require("calledId"));
            Session session = area.sessions.computeIfAbsent(call.require("chatId"), id -> new Session(id, caller.userId,
                    callee.userId, area.price(callee, HomeEndpoints.number(call.get("type"), 2))));
            if (session.end != 0) {
                throw new AppServer.Refused(1, "通话已结束");
            }
            return area.charge(session, caller);
        });
        server.on(ApiEndpoints.getCallLogUrl, call -> area.end(call.user(), area.sessions.get(call.require("chatId"))));
    }

    AppServer.User other(AppServer.User viewer, String userId) throws AppServer.Refused {
        AppServer.User other = server.users.get(userId);
        if (other == null) {
            throw new AppServer.Refused(5, "用户不存在");
        }
        if (other == viewer) {
            throw new AppServer.Refused(1, "不能和自己通话");
        }
        return other;
    }

    /** The called user's price of a minute of the call type (1 audio, 2 video). */
    int price(AppServer.User callee, int type) {
        MineEndpoints mine = MineEndpoints.of(server);
        return mine == null ? 0 : mine.chosen(callee, type == 1 ? MineEndpoints.VOICE : MineEndpoints.VIDEO).coins;
    }

    /** The ring screen: the other user, and for a caller the check that a minute can be paid. */
    Map<String, Object> join(AppServer.Call call) throws AppServer.Refused {
        AppServer.User viewer = call.user();
        AppServer.User other = other(viewer, call.require("uid"));
        boolean incoming = "1".equals(call.get("incoming"));
        int price = price(incoming ? viewer : other, HomeEndpoints.number(call.get("type"), 2));
        if (!incoming && GiftEndpoints.coins(viewer) < price) {
            // a refusal with a next step (code 207): the app's dialog, whose button opens top-up
            Map<String, Object> topUp = new LinkedHashMap<>();
            topUp.put("text", "去充值");
            topUp.put("action", "dream://pay");
            Map<String, Object> dialog = new LinkedHashMap<>();
            dialog.put("title", "金币不足");
            dialog.put("content", "与TA通话每分钟" + price + "金币，充值后再来吧");
            dialog.put("buttons", Collections.singletonList(topUp));
            throw new AppServer.Refused(207, "金币不足，请先充值", dialog);
        }
        Map<String, Object> userInfo = HomeEndpoints.of(server).card(other, viewer);
        // the ring screen reads the level's icon; this stand-in has no level icons
        userInfo.put("levelInfo", new LinkedHashMap<>());
        Map<String, Object> intimacy = new LinkedHashMap<>();
        intimacy.put("value", 0);
        Map<String, Object> joinInfo = new LinkedHashMap<>();
        joinInfo.put("intimacy", intimacy);
        if (incoming && price > 0) {
            joinInfo.put("incomeTips", "接听后每分钟对方支付<font color='#FFD24C'>" + price + "</font>金币");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userInfo", userInfo);
        answer.put("joinInfo", joinInfo);
        return answer;
    }

    /** The caller pays one more minute, or the call may not go on. */
    synchronized Map<String, Object> charge(Session session, AppServer.User caller) throws AppServer.Refused {
        if (!session.caller.equals(caller.userId)) {
            throw new AppServer.Refused(1, "不是你的通话");
        }
        int coins = GiftEndpoints.coins(caller);
        if (coins < session.price) {
            throw new AppServer.Refused(1001, "金币不足，通话已结束");
        }
        caller.data.put(MineEndpoints.COINS, coins - session.price);
        // the called user earns what the caller pays
        MineEndpoints.credit(server.users.get(session.callee), session.price);
        session.minutes++;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("gold", coins - session.price);
        answer.put("minutes", session.minutes);
        return answer;
    }

    /** Ends the call (if it was paid) and answers its record with six other users to call next. */
    Map<String, Object> end(AppServer.User viewer, Session session) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (session != null) {
            if (session.end == 0) {
                session.end = System.currentTimeMillis();
            }
            answer.put("callTime", (session.end - session.start) / 1000);
            answer.put("coin", session.caller.equals(viewer.userId) ? session.minutes * session.price : 0);
        }
        List<AppServer.User> users = new ArrayList<>(server.users.values());
        users.removeIf(user -> user == viewer || session != null && (user.userId.equals(session.caller) || user.userId.equals(session.callee)));
        users.sort(Comparator.comparing(user -> user.userId));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < users.size() && i < 6; i++) {
            AppServer.User user = users.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", user.userId);
            item.put("nick", user.nickname);
            item.put("avatar", user.data.get("avatar"));
            item.put("videoUrl", user.data.get("videoUrl"));
            item.put("city", user.data.get("city"));
            item.put("online", user.token != null ? "在线" : "离线");
            MineEndpoints mine = MineEndpoints.of(server);
            if (mine != null) {
                item.put("price", MineEndpoints.priceText(MineEndpoints.VIDEO, mine.chosen(user, MineEndpoints.VIDEO)));
            }
            list.add(item);
        }
        answer.put("users", list);
        return answer;
    }

    Map<String, Object> video(AppServer.User user, AppServer.User viewer) {
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("userId", user.userId);
        ProfileEndpoints profile = ProfileEndpoints.of(server);
        video.put("followed", profile != null && profile.follows.getOrDefault(viewer.userId, Collections.emptySet())
                .contains(user.userId) ? 1 : 0);
        video.put("userInfo", HomeEndpoints.of(server).card(user, viewer));
        video.put("videoUrl", user.data.get("videoUrl"));
        video.put("videoCover", user.data.getOrDefault("videoCover", user.data.get("avatar")));
        MineEndpoints mine = MineEndpoints.of(server);
        if (mine != null) {
            video.put("videoPrice", MineEndpoints.priceText(MineEndpoints.VIDEO, mine.chosen(user, MineEndpoints.VIDEO)));
        }
        return video;
    }
}
