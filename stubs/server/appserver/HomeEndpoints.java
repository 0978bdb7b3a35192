// Stand-in for the server's home area: the home tab's channels (in the app config), each
// channel's paged list of users, its banners, the recommended users, search by id and greetings
// ("say hello") with the greeting's voice clip, served as a file.
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users listed are the server's accounts (the viewer left out), as the other areas store
 * them: nickname, and in User.data avatar, gender, birthday, signature, videoUrl and city. The
 * channels, banners, top users and greeting clip are the server's own settings; tests change them
 * through {@link #of(AppServer)}.
 */
public class HomeEndpoints {

    /** The channel keys the stand-in knows: its own order of the users. */
    public static final String RECOMMEND = "recommend";
    public static final String NEWEST = "new";
    public static final String NEARBY = "nearby";

    static final Map<AppServer, HomeEndpoints> areas = new ConcurrentHashMap<>();

    public final AppServer server;
    /** Each channel's banners, by channel key: type "image" with items, or "webview" with url/html. */
    public final Map<String, List<Map<String, Object>>> banners = new ConcurrentHashMap<>();
    /** Each channel's top users (user ids), shown above its first page. */
    public final Map<String, List<String>> top = new ConcurrentHashMap<>();
    /** The voice clip every greeting carries, and its length in ms. */
    public byte[] greetingVoice = new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0, 0, 0};
    public long greetingDuration = 3000;

    HomeEndpoints(AppServer server) {
        this.server = server;
    }

    public static HomeEndpoints of(AppServer server) {
        return areas.get(server);
    }

    static void register(AppServer server) {
        final HomeEndpoints area = new HomeEndpoints(server);
        areas.put(server, area);
        JsonObject config = SystemEndpoints.of(server).config;
        config.add("channels", channels());
        config.add("initConfig", initConfig());

        server.on(ApiEndpoints.fullscreenUrl, call -> {
            AppServer.User viewer = call.user();
            List<AppServer.User> users = area.channel(call.require("tab"), viewer);
            int offset = number(call.get("offset"), 0);
            int limit = number(call.get("limit"), 20);
            Map<String, Object> page = new LinkedHashMap<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = offset; i < users.size() && i < offset + limit; i++) {
                list.add(area.card(users.get(i), viewer));
            }
            page.put("list", list);
            if (offset == 0) {
                List<Map<String, Object>> topUsers = new ArrayList<>();
                for (String id : area.top.getOrDefault(call.get("tab"), Collections.<String>emptyList())) {
                    AppServer.User user = server.users.get(id);
                    if (user != null && user != viewer) {
                        topUsers.add(area.card(user, viewer));
                    }
                }
                page.put("top", topUsers);
            }
            return page;
        });
        server.on(ApiEndpoints.bannerUrl, call -> {
            call.user();
            return area.banners.getOrDefault(call.require("tab"), Collections.<Map<String, Object>>emptyList());
        });
        // count users from offset, starting over after the last
        server.on(ApiEndpoints.searchIndexTopUrl, call -> {
            AppServer.User viewer = call.user();
            List<AppServer.User> users = area.channel(RECOMMEND, viewer);
            int offset = number(call.get("offset"), 0);
            int count = number(call.get("limit"), 5);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < count && i < users.size(); i++) {
                list.add(area.card(users.get((offset + i) % users.size()), viewer));
            }
            return list;
        });
        server.on(ApiEndpoints.searchUrl, call -> {
            AppServer.User viewer = call.user();
            AppServer.User user = server.users.get(call.require("uid").trim());
            if (user == null) {
                throw new AppServer.Refused(1, "该用户不存在");
            }
            return area.card(user, viewer);
        });
        // one greeting per user; the answer names its voice clip
        server.on(ApiEndpoints.fullscreenSayHelloUrl, call -> {
            AppServer.User viewer = call.user();
            AppServer.User user = server.users.get(call.require("uid"));
            if (user == null) {
                throw new AppServer.Refused(1, "该用户不存在");
            }
            if (user == viewer) {
                throw new AppServer.Refused(1, "不能和自己打招呼");
            }
            if (!greeted(viewer).add(user.userId)) {
                throw new AppServer.Refused(1, "你已经和TA打过招呼了");
            }
            String path = "/greet/" + viewer.userId + ".amr";
            server.files.put(path, area.greetingVoice);
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("url", "http://" + server.domainName() + path);
            answer.put("duration", String.valueOf(area.greetingDuration));
            return answer;
        });
    }

    static JsonArray channels() {
        JsonArray channels = new JsonArray();
        String[][] tabs = {{"推荐", RECOMMEND}, {"新人", NEWEST}, {"附近", NEARBY}};
        for (String[] tab : tabs) {
            JsonObject channel = new JsonObject();
            channel.addProperty("title", tab[0]);
            channel.addProperty("key", tab[1]);
            channels.add(channel);
        }
        return channels;
    }

    /** The home header's two menu slots: the rank and quick-match pages. */
    static JsonObject initConfig() {
        JsonArray menus = new JsonArray();
        String[][] slots = {{"排行榜", ApiEndpoints.topUsersUrl}, {"速配", ApiEndpoints.supeiUrl}};
        for (String[] slot : slots) {
            JsonObject menu = new JsonObject();
            JsonObject icon = new JsonObject();
            icon.addProperty("url", "");
            menu.add("icon", icon);
            menu.addProperty("title", slot[0]);
            menu.addProperty("target", slot[1]);
            menus.add(menu);
        }
        JsonObject searchTopMenu = new JsonObject();
        searchTopMenu.add("menus", menus);
        JsonObject initConfig = new JsonObject();
        initConfig.add("searchTopMenu", searchTopMenu);
        initConfig.add("screenshot", FastEndpoints.screenshot());
        return initConfig;
    }

    /**
     * The channel's users in its order: recommended by age of the account, the newest first,
     * or those in the viewer's city.
     */
    List<AppServer.User> channel(String key, AppServer.User viewer) throws AppServer.Refused {
        List<AppServer.User> users = new ArrayList<>();
        for (AppServer.User user : server.users.values()) {
            if (user != viewer) {
                users.add(user);
            }
        }
        Comparator<AppServer.User> byId = Comparator.comparingLong(user -> Long.parseLong(user.userId));
        switch (key) {
            case RECOMMEND:
                users.sort(byId);
                break;
            case NEWEST:
                users.sort(byId.reversed());
                break;
            case NEARBY:
                Object city = viewer.data.get("city");
                users.removeIf(user -> city == null || !city.equals(user.data.get("city")));
                users.sort(byId);
                break;
            default:
                throw new AppServer.Refused(1, "没有这个频道");
        }
        return users;
    }

    /** A user as the home lists show it, greeted or not by the viewer. */
    Map<String, Object> card(AppServer.User user, AppServer.User viewer) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("userId", user.userId);
        card.put("nickname", user.nickname);
        card.put("avatar", user.data.get("avatar"));
        card.put("gender", user.data.getOrDefault("gender", 1));
        Object birthday = user.data.get("birthday");
        if (birthday != null) {
            card.put("age", Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(String.valueOf(birthday).split("-")[0]));
        }
        card.put("city", user.data.get("city"));
        card.put("subtitle", user.data.get("city"));
        card.put("signature", user.data.get("signature"));
        card.put("videoUrl", user.data.get("videoUrl"));
        card.put("greetState", greeted(viewer).contains(user.userId) ? "1" : "0");
        return card;
    }

    /** The ids of the users the user has greeted. */
    @SuppressWarnings("unchecked")
    public static Set<String> greeted(AppServer.User user) {
        return (Set<String>) user.data.computeIfAbsent("greeted", key -> Collections.synchronizedSet(new HashSet<String>()));
    }

    static int number(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
