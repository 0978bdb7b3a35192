package data;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import entity.FriendInfo;
import io.reactivex.Observable;
import model.BannerInfo;
import model.HomeData;

/**
 * The home tab's calls: the channels' lists of users, their banners, the recommended users and
 * greetings.
 */
public class HomeApi {

    /**
     * A page of the channel's users from offset; pos is the channel's place (1 the first tab)
     * and loadType 2 asks for pages of pageSize.
     */
    public static Observable<HomeData> getFriendList(String tab, int pos, int offset, int pageSize, int loadType) {
        return ApiGenerator.post(ApiEndpoints.fullscreenUrl, HomeData.class,
                "tab", tab, "pos", pos, "offset", offset, "limit", pageSize, "type", loadType);
    }

    /**
     * A page of the video tab's videos of the type ("hot", "tongcheng") from offset.
     */
    public static Observable<List<com.dalretec.modellib.data.model.UserVideoEntity>> getVideos(String type, int offset) {
        return ApiGenerator.post(ApiEndpoints.videoReviewUrl, new TypeToken<List<com.dalretec.modellib.data.model.UserVideoEntity>>() {
        }.getType(), "type", type, "offset", offset);
    }

    public static Observable<List<BannerInfo>> getBanners(String tab) {
        return ApiGenerator.post(ApiEndpoints.bannerUrl, new TypeToken<List<BannerInfo>>() {
        }.getType(), "tab", tab);
    }

    /**
     * count recommended users from offset; the server starts over after the last.
     */
    public static Observable<List<FriendInfo>> getRecommend(int offset, int count) {
        return ApiGenerator.post(ApiEndpoints.searchIndexTopUrl, new TypeToken<List<FriendInfo>>() {
        }.getType(), "offset", offset, "limit", count);
    }

    /**
     * Greets the user; the answer names the greeting's voice clip ("url") and its length in ms
     * ("duration").
     */
    public static Observable<Map<String, String>> greet(String userId) {
        return ApiGenerator.post(ApiEndpoints.fullscreenSayHelloUrl, new TypeToken<Map<String, String>>() {
        }.getType(), "uid", userId);
    }
}
