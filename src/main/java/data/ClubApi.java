package data;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import callback.ResultData;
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
}
