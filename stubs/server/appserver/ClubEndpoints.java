// Stand-in for the server's club area: clubs with their owner and members, the users a member can
// invite (follows, fans, a search) and the invites sent.
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Follows and fans come from the profile area's follow lists. */
public class ClubEndpoints {

    static final Map<AppServer, ClubEndpoints> areas = new ConcurrentHashMap<>();

    /** One club: its room (team) id, owner, members and the invites sent, "from>to" each. */
    public static class Club {
        public final String roomId;
        public final String name;
        public final String owner;
        public final Set<String> members = new LinkedHashSet<>();
        public final List<String> invites = new ArrayList<>();

        Club(String roomId, String name, String owner) {
            this.roomId = roomId;
            this.name = name;
            this.owner = owner;
            members.add(owner);
        }
    }

    public final AppServer server;
    public final Map<String, Club> clubs = new ConcurrentHashMap<>();
    public int nextRoomId = 800001;

    ClubEndpoints(AppServer server) {
        this.server = server;
    }

    public static ClubEndpoints of(AppServer server) {
        return areas.get(server);
    }

    public synchronized Club createClub(String owner, String name) {
        Club club = new Club(String.valueOf(nextRoomId++), name, owner);
        clubs.put(club.roomId, club);
        return club;
    }

    static void register(AppServer server) {
        final ClubEndpoints area = new ClubEndpoints(server);
        areas.put(server, area);
        server.on(ApiEndpoints.clubInviteListUrl, call -> {
            AppServer.User user = call.user();
            String type = call.require("type");
            List<String> ids = new ArrayList<>();
            if ("follow".equals(type) || "funs".equals(type)) {
                ids.addAll(area.related(user.userId, "funs".equals(type)));
            } else {
                String keyword = call.require("keyword");
                for (AppServer.User other : server.users.values()) {
                    if (!other.userId.equals(user.userId) && (other.userId.equals(keyword)
                            || (other.nickname != null && other.nickname.contains(keyword)))) {
                        ids.add(other.userId);
                    }
                }
            }
            Collections.sort(ids);
            int offset = call.get("offset") == null ? 0 : Integer.parseInt(call.get("offset"));
            int limit = call.get("limit") == null ? 20 : Integer.parseInt(call.get("limit"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = offset; i < ids.size() && i < offset + limit; i++) {
                AppServer.User other = server.users.get(ids.get(i));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", other.userId);
                row.put("nickname", other.nickname);
                row.put("avatar", other.data.get("avatar"));
                row.put("desc", "ID: " + other.userId);
                list.add(row);
            }
            return list;
        });
        server.on(ApiEndpoints.clubInviteUrl, call -> {
            AppServer.User user = call.user();
            Club club = area.clubs.get(call.require("roomid"));
            if (club == null) {
                throw new AppServer.Refused(1, "俱乐部不存在");
            }
            String to = call.require("userid_to");
            if (!server.users.containsKey(to)) {
                throw new AppServer.Refused(5, "用户不存在");
            }
            synchronized (club) {
                if (!club.members.contains(user.userId)) {
                    throw new AppServer.Refused(1, "你不是该俱乐部成员");
                }
                if (club.members.contains(to)) {
                    throw new AppServer.Refused(1, "对方已在俱乐部中");
                }
                club.invites.add(user.userId + ">" + to);
            }
            return null;
        });
    }

    /** Those the user follows, or (fans) those who follow the user. */
    Set<String> related(String userId, boolean fans) {
        ProfileEndpoints profile = ProfileEndpoints.of(server);
        Set<String> ids = new LinkedHashSet<>();
        if (profile == null) {
            return ids;
        }
        if (!fans) {
            ids.addAll(profile.follows.getOrDefault(userId, Collections.emptySet()));
        } else {
            for (Map.Entry<String, Set<String>> e : profile.follows.entrySet()) {
                if (e.getValue().contains(userId)) {
                    ids.add(e.getKey());
                }
            }
        }
        return ids;
    }
}
