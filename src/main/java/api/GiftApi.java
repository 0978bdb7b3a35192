package api;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.reactivex.Observable;
import model.FollowResult;
import model.GiftRecord;
import model.OrderInfo;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.Gift;

/**
 * The gifts users have received.
 */
public class GiftApi {

    /**
     * A page of the user's gift wall: count records from offset, most received first.
     */
    public static Observable<List<GiftRecord>> getGiftList(String userId, int count, int offset) {
        return ApiGenerator.post(ApiEndpoints.userGiftUrl, new TypeToken<List<GiftRecord>>() {
        }.getType(), "uid", userId, "num", count, "offset", offset);
    }

    /**
     * The gifts of the gift shop.
     */
    public static Observable<List<Gift>> getGifts() {
        return ApiGenerator.post(ApiEndpoints.getGiftsUrl, new TypeToken<List<Gift>>() {
        }.getType());
    }

    /**
     * Sends count of the gift to the user: the server takes the coins and answers the balance left
     * (a refusal when the coins are not enough).
     */
    public static Observable<FollowResult> sendGift(String toUserId, String giftId, int count, String source) {
        return ApiGenerator.post(ApiEndpoints.giftShopUrl, FollowResult.class, "touid", toUserId, "giftId", giftId,
                "count", count, "source", source);
    }

    /**
     * A page of the users the user follows, as gift receivers.
     */
    public static Observable<List<MsgUserInfo>> getFriendList(int offset, int limit) {
        return ApiGenerator.post(ApiEndpoints.followListJsonUrl, new TypeToken<List<MsgUserInfo>>() {
        }.getType(), "offset", offset, "limit", limit);
    }

    /**
     * The coin packages of the top-up screen.
     */
    public static Observable<List<OrderInfo>> getCoinGoods() {
        return ApiGenerator.post(ApiEndpoints.payShopUrl, new TypeToken<List<OrderInfo>>() {
        }.getType());
    }

    /**
     * A new unpaid order for a coin package.
     */
    public static Observable<OrderInfo> createCoinOrder(String goodsId) {
        return ApiGenerator.post(ApiEndpoints.payPrepayRequestUrl, OrderInfo.class, "goodsId", goodsId);
    }
}
