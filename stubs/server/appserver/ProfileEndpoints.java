// Stand-in for the server's profile area: any user's profile (viewinfo, the account area's answer
// completed with what the profile screen shows), follow and unfollow, block and unblock, a greeting
// from the profile, and the gift wall (the gifts a user has received).
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profile's own fields are kept in the user's data under their JSON names (videoUrl,
 * signature, photos, medals, profiles, userTags, flagIcons, certIcons, levelIcons, wechatStatus);
 * age, the profile rows and the info chips come from the birthday, height and weight the account
 * area keeps; the prices from the tiers the mine area keeps; the posts from the posts area. The
 * owner's own view has the card's counts (follows, fans, visitors: the users who opened the profile).
 */
public class ProfileEndpoints {

    static final Map<AppServer, ProfileEndpoints> areas = new ConcurrentHashMap<>();

    public final AppServer server;
    /** The users each user follows, by follower id. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** The users each user has blocked, by blocker id. */
    public final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();
    /** The users who opened each user's profile, by user id. */
    public final Map<String, Set<String>> visitors = new ConcurrentHashMap<>();
    /** Each user's received gifts, one record per gift, in the order first received. */
    public final Map<String, List<Map<String, Object>>> gifts = new ConcurrentHashMap<>();

    ProfileEndpoints(AppServer server) {
        this.server = server;
    }

    public static ProfileEndpoints of(AppServer server) {
        return areas.get(server);
    }

    /** Registered after the account area, whose viewinfo answer it completes. */
    static void register(AppServer server) {
        final ProfileEndpoints area = new ProfileEndpoints(server);
        areas.put(server, area);
        final AppServer.Endpoint account = server.endpoints.get(URI.create(ApiEndpoints.viewInfoUrl).getPath());
        server.on(ApiEndpoints.viewInfoUrl, call -> {
            Map<String, Object> view;
            if (account != null) {
                view = (Map<String, Object>) account.handle(call);
            } else {
                AppServer.User user = server.users.get(call.require("uid"));
                if (user == null) {
                    throw new AppServer.Refused(5, "用户不存在");
                }
                view = new LinkedHashMap<>();
                view.put("userId", user.userId);
                view.put("nickname", user.nickname);
            }
            AppServer.User user = server.users.get(String.valueOf(view.get("userId")));
            if (call.user != null && user != null && call.user != user) {
                area.visitors.computeIfAbsent(user.userId, k -> ConcurrentHashMap.newKeySet()).add(call.user.userId);
            }
            area.complete(view, user, call.user);
            return view;
        });
        server.on(ApiEndpoints.addFollowUrl, call -> {
            AppServer.User user = call.user();
            String other = area.other(call, user, "不能关注自己");
            area.follows.computeIfAbsent(user.userId, k -> ConcurrentHashMap.newKeySet()).add(other);
            return null;
        });
        server.on(ApiEndpoints.delFollowUrl, call -> {
            AppServer.User user = call.user();
            String other = area.other(call, user, "不能取消关注自己");
            Set<String> followed = area.follows.get(user.userId);
            if (followed == null || !followed.remove(other)) {
                throw new AppServer.Refused(1, "还没有关注对方");
            }
            return null;
        });
        server.on(ApiEndpoints.blockedUrl, call -> {
            AppServer.User user = call.user();
            String other = area.other(call, user, "不能拉黑自己");
            area.blocks.computeIfAbsent(user.userId, k -> ConcurrentHashMap.newKeySet()).add(other);
            return null;
        });
        server.on(ApiEndpoints.unblockUrl, call -> {
            AppServer.User user = call.user();
            String other = area.other(call, user, "不能拉黑自己");
            Set<String> blocked = area.blocks.get(user.userId);
            if (blocked != null) {
                blocked.remove(other);
            }
            return null;
        });
        // a greeting from a profile: the home area's greeting (one per user, its voice clip), told
        // as the greeting sent
        server.on(ApiEndpoints.accostUrl, call -> {
            AppServer.User viewer = call.user();
            String other = area.other(call, viewer, "不能和自己打招呼");
            HomeEndpoints home = HomeEndpoints.of(server);
            if (home == null) {
                throw new AppServer.Refused(1, "暂时不能打招呼");
            }
            if (!HomeEndpoints.greeted(viewer).add(other)) {
                throw new AppServer.Refused(205, "你已经和TA打过招呼了");
            }
            String path = "/greet/" + viewer.userId + ".amr";
            server.files.put(path, home.greetingVoice);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("text_ext", "shouye_audio");
            info.put("msg", "http://" + server.domainName() + path);
            info.put("duration", String.valueOf(home.greetingDuration));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("info", info);
            return answer;
        });
        // a page of the gift wall, most received first
        server.on(ApiEndpoints.userGiftUrl, call -> {
            call.user();
            String uid = call.require("uid");
            if (!server.users.containsKey(uid)) {
                throw new AppServer.Refused(5, "用户不存在");
            }
            int num = Integer.parseInt(call.require("num"));
            int offset = call.get("offset") == null ? 0 : Integer.parseInt(call.get("offset"));
            List<Map<String, Object>> all = new ArrayList<>(area.gifts.getOrDefault(uid, new ArrayList<>()));
            all.sort((a, b) -> (Integer) b.get("count") - (Integer) a.get("count"));
            return all.subList(Math.min(offset, all.size()), Math.min(offset + num, all.size()));
        });
    }

    /** The user the call names (uid): another existing user. */
    String other(AppServer.Call call, AppServer.User user, String self) throws AppServer.Refused {
        String uid = call.require("uid");
        if (!server.users.containsKey(uid)) {
            throw new AppServer.Refused(5, "用户不存在");
        }
        if (uid.equals(user.userId)) {
            throw new AppServer.Refused(1, self);
        }
        return uid;
    }

    /** A gift the user received (the gift area's sends end here): counted per gift name. */
    public synchronized void receive(String userId, String name, String icon, int count) {
        List<Map<String, Object>> list = gifts.computeIfAbsent(userId, k -> new ArrayList<>());
        for (Map<String, Object> record : list) {
            if (name.equals(record.get("name"))) {
                record.put("count", (Integer) record.get("count") + count);
                return;
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("name", name);
        record.put("icon", icon);
        record.put("count", count);
        list.add(record);
    }

    /** Adds what the profile screen shows of the user, as seen by the viewer (may be null). */
    void complete(Map<String, Object> view, AppServer.User user, AppServer.User viewer) {
        if (user == null) {
            return;
        }
        Map<String, Object> data = user.data;
        for (String field : new String[]{"videoUrl", "signature", "medals", "profiles", "userTags", "flagIcons",
                "certIcons", "levelIcons", "wechatStatus"}) {
            if (data.get(field) != null) {
                view.put(field, data.get(field));
            }
        }
        Map<String, Object> photoWall = new LinkedHashMap<>();
        photoWall.put("photos", data.getOrDefault("photos", new ArrayList<>()));
        view.put("photoWall", photoWall);
        // online while the account has a session
        view.put("onlineStatus", user.token != null ? 1 : 5);

        List<String> infoItems = new ArrayList<>();
        List<Map<String, String>> profiles = new ArrayList<>();
        Object birthday = data.get("birthday");
        if (birthday != null) {
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(String.valueOf(birthday).split("-")[0]);
            view.put("age", age);
            infoItems.add(age + "岁");
        }
        if (data.get("height") != null) {
            infoItems.add(data.get("height") + "cm");
            profiles.add(row("身高", data.get("height") + "cm"));
        }
        if (data.get("weight") != null) {
            infoItems.add(data.get("weight") + "kg");
            profiles.add(row("体重", data.get("weight") + "kg"));
        }
        view.put("infoItems", infoItems);
        if (!view.containsKey("profiles")) {
            view.put("profiles", profiles);
        }

        DynamicEndpoints posts = DynamicEndpoints.of(server);
        if (posts != null) {
            Map<String, Object> dynamicInfo = new LinkedHashMap<>();
            dynamicInfo.put("dynamicList", posts.postsOf(user.userId, viewer));
            view.put("dynamicInfo", dynamicInfo);
        }
        MineEndpoints mine = MineEndpoints.of(server);
        if (mine != null) {
            view.put("videoPrice", MineEndpoints.priceText(MineEndpoints.VIDEO, mine.chosen(user, MineEndpoints.VIDEO)));
            view.put("voicePrice", MineEndpoints.priceText(MineEndpoints.VOICE, mine.chosen(user, MineEndpoints.VOICE)));
            view.put("chatPrice", MineEndpoints.priceText(MineEndpoints.CHAT, mine.chosen(user, MineEndpoints.CHAT)));
        }
        if (viewer == user) {
            view.put("stats", stats(user));
        }
        if (viewer != null) {
            view.put("isFollow", follows.getOrDefault(viewer.userId, java.util.Collections.emptySet()).contains(user.userId) ? 1 : 0);
            view.put("blocked", blocks.getOrDefault(viewer.userId, java.util.Collections.emptySet()).contains(user.userId) ? 1 : 0);
        }
    }

    /** The own card's counts (no guardians here) and the link of the user's posts. */
    Map<String, Object> stats(AppServer.User user) {
        int fans = 0;
        for (Set<String> followed : follows.values()) {
            fans += followed.contains(user.userId) ? 1 : 0;
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("guardCount", 0);
        stats.put("followCount", String.valueOf(follows.getOrDefault(user.userId, java.util.Collections.emptySet()).size()));
        stats.put("fansCount", String.valueOf(fans));
        stats.put("visitorCount", String.valueOf(visitors.getOrDefault(user.userId, java.util.Collections.emptySet()).size()));
        stats.put("blogUrl", "mimilive://myblog");
        return stats;
    }

    static Map<String, String> row(String title, String value) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("title", title);
        row.put("value", value);
        return row;
    }
}
