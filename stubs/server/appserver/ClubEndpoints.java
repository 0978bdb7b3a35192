// Stand-in for the server's club area: clubs with their owner and members, the users a member can
// invite (follows, fans, a search) and the invites sent (each a request to join for the owner, and a
// club card in the invited user's chat), and the room's voice links (a seat's link broken by another
// is told to the room).
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import com.bridevia.dreamapp.nim.NimManager;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.msg.ClubInviteData;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.NimCloud;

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
        /** The room's chat lines the server let out: "from: content" (with " @ids" when some are @-ed). */
        public final List<String> messages = new ArrayList<>();
        /** Members who may not send. */
        public final Set<String> muted = new LinkedHashSet<>();
        /** Voice-link requests: applyId, userId, type, seatNumber, state ("0" waiting, "1" agreed, "2" refused, "3" broken). */
        public final List<Map<String, String>> linkApplies = new ArrayList<>();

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
        NimCloud.addTeamMember(club.roomId, owner);
        return club;
    }

    /** Makes the user a member, in the club and (through the IM server API) in its IM team. */
    public void addMember(Club club, String userId) {
        synchronized (club) {
            club.members.add(userId);
        }
        NimCloud.addTeamMember(club.roomId, userId);
    }

    Club club(AppServer.Call call) throws AppServer.Refused {
        Club club = clubs.get(call.require("roomid"));
        if (club == null) {
            throw new AppServer.Refused(1, "俱乐部不存在");
        }
        return club;
    }

    Club memberClub(AppServer.Call call, AppServer.User user) throws AppServer.Refused {
        Club club = club(call);
        synchronized (club) {
            if (!club.members.contains(user.userId)) {
                throw new AppServer.Refused(1, "你不是该俱乐部成员");
            }
        }
        return club;
    }

    static void register(AppServer server) {
        final ClubEndpoints area = new ClubEndpoints(server);
        areas.put(server, area);
        registerRoom(server, area);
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
            Club club = area.club(call);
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
            // the invite waits for the owner's answer, and its card goes to the invited user's chat
            ClubAdminEndpoints.of(server).apply(club.roomId, to, user.nickname + " 邀请加入");
            ClubInviteData card = new ClubInviteData();
            card.title = "邀请你加入俱乐部";
            card.subTitle = club.name;
            card.headUrl = (String) user.data.get("avatar");
            card.target = "dream://club?roomid=" + club.roomId;
            CommonTextMsg<ClubInviteData> invite = new CommonTextMsg<>();
            invite.text_ext = NimManager.TEXT_CLUB_INVITE;
            invite.datas = card;
            NimCloud.sendAs(user.userId, MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, null, invite, null));
            return null;
        });
    }

    /** The club room's endpoints: header, sending, voice-link requests (the notice is the admin area's). */
    static void registerRoom(AppServer server, ClubEndpoints area) {
        server.on(ApiEndpoints.clubInfoUrl, call -> {
            AppServer.User user = call.user();
            Club club = area.club(call);
            AppServer.User owner = server.users.get(club.owner);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("roomId", club.roomId);
            info.put("name", club.name);
            Map<String, Object> host = new LinkedHashMap<>();
            host.put("userId", club.owner);
            host.put("nickname", owner == null ? null : owner.nickname);
            host.put("avatar", owner == null ? null : owner.data.get("avatar"));
            info.put("host", host);
            info.put("levelInfo", area.level(club, user.userId));
            info.put("hint", "在" + club.name + "说点什么吧");
            // the owner's tip beside the apply list: requests to join wait
            boolean waiting = false;
            ClubAdminEndpoints admin = ClubAdminEndpoints.of(server);
            if (admin != null && club.owner.equals(user.userId)) {
                for (ClubAdminEndpoints.Apply apply : admin.applies.getOrDefault(club.roomId, new ArrayList<>())) {
                    waiting |= "0".equals(apply.status);
                }
            }
            info.put("managerTips", waiting ? "1" : "0");
            List<Map<String, String>> reasons = new ArrayList<>();
            String[] names = {"色情低俗", "政治敏感", "广告骚扰", "辱骂攻击", "诈骗"};
            for (int i = 0; i < names.length; i++) {
                Map<String, String> reason = new LinkedHashMap<>();
                reason.put("code", String.valueOf(i + 1));
                reason.put("name", names[i]);
                reasons.add(reason);
            }
            info.put("reportReasons", reasons);
            return info;
        });
        server.on(ApiEndpoints.clubSendUrl, call -> {
            AppServer.User user = call.user();
            Club club = area.memberClub(call, user);
            ProfileEndpoints profile = ProfileEndpoints.of(server);
            synchronized (club) {
                if (club.muted.contains(user.userId)) {
                    throw new AppServer.Refused(7102, "你已被禁言，暂时不能发言");
                }
                // a sender on the owner's black list: the message goes nowhere
                if (profile != null && profile.blocks.getOrDefault(club.owner, Collections.emptySet()).contains(user.userId)) {
                    throw new AppServer.Refused(7101, "你已被房主拉黑");
                }
                String ait = call.get("ait");
                club.messages.add(user.userId + ": " + call.get("content") + (ait == null ? "" : " @" + ait));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("levelInfo", area.level(club, user.userId));
            return answer;
        });
        server.on(ApiEndpoints.clubConnectAskUrl, call -> {
            AppServer.User user = call.user();
            Club club = area.memberClub(call, user);
            synchronized (club) {
                Map<String, String> apply = new LinkedHashMap<>();
                apply.put("applyId", String.valueOf(club.linkApplies.size() + 1));
                apply.put("userId", user.userId);
                apply.put("nickname", user.nickname);
                apply.put("avatar", (String) user.data.get("avatar"));
                apply.put("type", call.get("type") == null ? "audio" : call.get("type"));
                apply.put("seatNumber", call.get("seat") == null ? "" : call.get("seat"));
                apply.put("state", "0");
                club.linkApplies.add(apply);
            }
            return null;
        });
        server.on(ApiEndpoints.clubConnectApplysUrl, call -> {
            AppServer.User user = call.user();
            Club club = area.memberClub(call, user);
            List<Map<String, String>> list = new ArrayList<>();
            synchronized (club) {
                if (club.owner.equals(user.userId)) {
                    for (Map<String, String> apply : club.linkApplies) {
                        if ("0".equals(apply.get("state"))) {
                            list.add(apply);
                        }
                    }
                }
            }
            return list;
        });
        server.on(ApiEndpoints.clubDealAskUrl, call -> {
            AppServer.User user = call.user();
            Club club = area.memberClub(call, user);
            String applyId = call.require("applyid");
            synchronized (club) {
                if (!club.owner.equals(user.userId)) {
                    throw new AppServer.Refused(1, "只有房主可以处理连麦申请");
                }
                for (Map<String, String> apply : club.linkApplies) {
                    if (apply.get("applyId").equals(applyId) && "0".equals(apply.get("state"))) {
                        area.deal(club, apply, "1".equals(call.get("agree")));
                        return null;
                    }
                }
            }
            throw new AppServer.Refused(1, "申请已处理");
        });
    }

    /**
     * The owner's answer to a voice-link request. A seat holds one link: one agreed on a taken
     * seat breaks the link there, and the room is told with a dialog (a ClubAutoBrokenMsg).
     */
    public void deal(Club club, Map<String, String> apply, boolean agree) {
        Map<String, String> broken = null;
        synchronized (club) {
            apply.put("state", agree ? "1" : "2");
            for (Map<String, String> link : club.linkApplies) {
                if (agree && link != apply && "1".equals(link.get("state")) && !apply.get("seatNumber").isEmpty()
                        && apply.get("seatNumber").equals(link.get("seatNumber"))) {
                    link.put("state", "3");
                    broken = link;
                }
            }
        }
        if (broken != null) {
            ClubAutoBrokenMsg msg = new ClubAutoBrokenMsg();
            msg.code = "207";
            msg.content = broken.get("nickname") + "的连麦已断开，" + apply.get("seatNumber") + "号麦位由" + apply.get("nickname") + "接替";
            msg.button = new ButtonInfo();
            msg.button.text = "我知道了";
            msg.button.action = "closepopup";
            NimCloud.sendAs(club.owner, MessageBuilder.createCustomMessage(club.roomId, SessionTypeEnum.Team, msg));
        }
    }

    /** The member's club level: a point per line sent. */
    Map<String, Object> level(Club club, String userId) {
        int score = 0;
        synchronized (club) {
            for (String line : club.messages) {
                if (line.startsWith(userId + ": ")) {
                    score++;
                }
            }
        }
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("iconKey", "club_level_" + (score / 10 + 1));
        level.put("score", String.valueOf(score));
        return level;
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
