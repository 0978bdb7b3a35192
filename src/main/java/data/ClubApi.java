package data;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import callback.ResultData;
import clubdata.ChatTip;
import com.google.gson.JsonObject;
import entity.FriendInfo;
import io.reactivex.Observable;

/** Club calls: inviting friends into a club. */
public class ClubApi {

    /** The users to invite: "follow" (those the user follows) or "funs" (the user's fans), 20 a page. */
    public static Observable<List<FriendInfo>> getInviteList(String type, String offset) {
        return ApiGenerator.post(ApiEndpoints.clubInviteListUrl, new TypeToken<List<FriendInfo>>() {
        }.getType(), "type", type, "offset", offset, "limit", 20);
    }

    /** Users found by nickname or id. */
    public static Observable<List<FriendInfo>> searchInvite(String keyword) {
        return ApiGenerator.post(ApiEndpoints.clubInviteListUrl, new TypeToken<List<FriendInfo>>() {
        }.getType(), "type", "search", "keyword", keyword);
    }

    public static Observable<ResultData> invite(String roomId, String userId) {
        return ApiGenerator.post(ApiEndpoints.clubInviteUrl, ResultData.class, "roomid", roomId, "userid_to", userId);
    }

    /** The club's members, the owner first. */
    public static Observable<List<com.dalretec.modellib.data.model.MsgUserInfo>> getMemberList(String roomId) {
        return ApiGenerator.post(ApiEndpoints.clubMemberListUrl, new TypeToken<List<com.dalretec.modellib.data.model.MsgUserInfo>>() {
        }.getType(), "roomid", roomId);
    }

    /** The owner sets the club's notice. */
    public static Observable<ResultData> updateNotice(String roomId, String notice) {
        return ApiGenerator.post(ApiEndpoints.clubUpdateNoticeUrl, ResultData.class, "roomid", roomId, "notice", notice);
    }

    /** The requests to join the club (for its owner), newest first. */
    public static Observable<List<clubdata.RoomSeat>> getApplyList(String roomId) {
        return ApiGenerator.post(ApiEndpoints.clubViewInviteUrl, new TypeToken<List<clubdata.RoomSeat>>() {
        }.getType(), "roomid", roomId);
    }

    /** The owner removes members (user ids, comma-separated) from the club. */
    public static Observable<ResultData> kick(String roomId, String userIds) {
        return ApiGenerator.post(ApiEndpoints.clubKickUrl, ResultData.class, "roomid", roomId, "uids", userIds);
    }

    /** The owner accepts ("1") or refuses ("2") a request to join. */
    public static Observable<ResultData> dealApply(String roomId, String userId, String status) {
        return ApiGenerator.post(ApiEndpoints.clubChooseUrl, ResultData.class, "roomid", roomId, "uid", userId, "status", status);
    }

    /** A club room's header (host, level, input hint, manager tips) and report reasons. */
    public static Observable<JsonObject> getClubInfo(String roomId) {
        return ApiGenerator.post(ApiEndpoints.clubInfoUrl, JsonObject.class, "roomid", roomId);
    }

    /** Asks to send a chat message in the room: type 0 a text, 3 a dice; ait the @-ed ids, comma separated. */
    public static Observable<JsonObject> sendMessage(String roomId, int type, String ait, String content) {
        return ApiGenerator.post(ApiEndpoints.clubSendUrl, JsonObject.class, "roomid", roomId, "type", type,
                "ait", ait, "content", content);
    }

    /** The voice-link requests waiting for the owner (none for others). */
    public static Observable<List<ChatTip>> getConnectApplies(String roomId) {
        return ApiGenerator.post(ApiEndpoints.clubConnectApplysUrl, new TypeToken<List<ChatTip>>() {
        }.getType(), "roomid", roomId);
    }

    /** The owner's answer to a voice-link request: agree, or refuse with a reason. */
    public static Observable<ResultData> dealConnectApply(String roomId, String userId, String applyId, boolean agree, String reason) {
        return ApiGenerator.post(ApiEndpoints.clubDealAskUrl, ResultData.class, "roomid", roomId, "uid", userId,
                "applyid", applyId, "agree", agree ? 1 : 0, "reason", reason);
    }

    /** The club's notice: {"notice": text}. */
    public static Observable<JsonObject> getNotice(String roomId) {
        return ApiGenerator.post(ApiEndpoints.clubViewNoticeUrl, JsonObject.class, "roomid", roomId);
    }

    public static Observable<ResultData> report(String userId, String reason) {
        return ApiGenerator.post(ApiEndpoints.reportUrl, ResultData.class, "uid", userId, "reason", reason);
    }

    /** Adds the user to (or with remove, takes off) the user's black list. */
    public static Observable<ResultData> setBlackList(String userId, boolean remove) {
        return ApiGenerator.post(remove ? ApiEndpoints.unblockUrl : ApiEndpoints.blockedUrl, ResultData.class, "uid", userId);
    }
}
