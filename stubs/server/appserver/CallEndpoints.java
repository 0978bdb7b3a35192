// Stand-in for the server's video and call area: the video tab's lists of users' videos (hot, and
// in the viewer's city).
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
