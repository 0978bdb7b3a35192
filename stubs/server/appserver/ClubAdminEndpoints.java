// Stand-in for the server's club administration: a club's member list, its notice (the owner sets
// it, members read it), removing members, the requests to join (the owner accepts or refuses; an accepted user joins
// the club and its IM team) and the room's points ranking (the club area's points).
// Paths: clubMemberListUrl, clubUpdateNoticeUrl, clubViewNoticeUrl, clubViewInviteUrl (requests),
// clubChooseUrl (accept/refuse), clubKickUrl (remove members), clubRankUrl.
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;
import com.netease.nimlib.session.NimCloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Clubs themselves are the club area's (ClubEndpoints). */
public class ClubAdminEndpoints {

    static final Map<AppServer, ClubAdminEndpoints> areas = new ConcurrentHashMap<>();

    /** A request to join: who, what he wrote, "0" waiting, "1" accepted, "2" refused. */
    public static class Apply {
        public final String userId;
        public final String content;
        public String status = "0";

        public Apply(String userId, String content) {
            this.userId = userId;
            this.content = content;
        }
    }

    public final AppServer server;
    /** Notices by room id. */
    public final Map<String, String> notices = new ConcurrentHashMap<>();
    /** Requests to join by room id, newest first. */
    public final Map<String, List<Apply>> applies = new ConcurrentHashMap<>();

    ClubAdminEndpoints(AppServer server) {
        this.server = server;
    }

    public static ClubAdminEndpoints of(AppServer server) {
        return areas.get(server);
    }

    /** A user asks to join the club. */
    public void apply(String roomId, String userId, String content) {
        applies.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(0, new Apply(userId, content));
    }

    /** Registered after the club area. */
    static void register(AppServer server) {
        final ClubAdminEndpoints area = new ClubAdminEndpoints(server);
        areas.put(server, area);
        server.on(ApiEndpoints.clubMemberListUrl, call -> {
            ClubEndpoints.Club club = area.club(call, false);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (club) {
                for (String id : club.members) {
                    list.add(area.row(id));
                }
            }
            return list;
        });
        server.on(ApiEndpoints.clubUpdateNoticeUrl, call -> {
            ClubEndpoints.Club club = area.club(call, true);
            area.notices.put(club.roomId, call.require("notice"));
            return null;
        });
        server.on(ApiEndpoints.clubViewNoticeUrl, call -> {
            ClubEndpoints.Club club = area.club(call, false);
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("roomId", club.roomId);
            notice.put("notice", area.notices.getOrDefault(club.roomId, ""));
            return notice;
        });
        server.on(ApiEndpoints.clubViewInviteUrl, call -> {
            ClubEndpoints.Club club = area.club(call, true);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Apply apply : area.applies.getOrDefault(club.roomId, new ArrayList<>())) {
                Map<String, Object> row = area.row(apply.userId);
                row.put("userId", apply.userId);
                row.put("content", apply.content);
                row.put("status", apply.status);
                list.add(row);
            }
            return list;
        });
        server.on(ApiEndpoints.clubChooseUrl, call -> {
            ClubEndpoints.Club club = area.club(call, true);
            String userId = call.require("uid");
            String status = call.require("status");
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new AppServer.Refused(1, "参数错误");
            }
            for (Apply apply : area.applies.getOrDefault(club.roomId, new ArrayList<>())) {
                if (apply.userId.equals(userId) && "0".equals(apply.status)) {
                    apply.status = status;
                    if ("1".equals(status)) {
                        ClubEndpoints.of(server).addMember(club, userId);
                    }
                    return null;
                }
            }
            throw new AppServer.Refused(1, "申请已处理");
        });
        server.on(ApiEndpoints.clubKickUrl, call -> {
            ClubEndpoints.Club club = area.club(call, true);
            for (String userId : call.require("uids").split(",")) {
                if (!userId.equals(club.owner)) {
                    synchronized (club) {
                        club.members.remove(userId);
                    }
                    NimCloud.removeTeamMember(club.roomId, userId);
                }
            }
            return null;
        });
        server.on(ApiEndpoints.clubRankUrl, call -> {
            ClubEndpoints.Club club = area.club(call, false);
            List<String> ids;
            synchronized (club) {
                ids = new ArrayList<>(club.members);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> row = area.row(id);
                row.put("score", ClubEndpoints.of(server).level(club, id).get("score"));
                list.add(row);
            }
            list.sort((a, b) -> Integer.parseInt((String) b.get("score")) - Integer.parseInt((String) a.get("score")));
            return list;
        });
    }

    /** The club the call names (roomid), which the caller is a member (or the owner) of. */
    ClubEndpoints.Club club(AppServer.Call call, boolean owner) throws AppServer.Refused {
        AppServer.User user = call.user();
        if (!owner) {
            return ClubEndpoints.of(server).memberClub(call, user);
        }
        ClubEndpoints.Club club = ClubEndpoints.of(server).club(call);
        if (!club.owner.equals(user.userId)) {
            throw new AppServer.Refused(1, "只有群主可以操作");
        }
        return club;
    }

    Map<String, Object> row(String userId) {
        AppServer.User user = server.users.get(userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", userId);
        row.put("nickname", user == null ? userId : user.nickname);
        row.put("avatar", user == null ? null : user.data.get("avatar"));
        return row;
    }
}
