package api;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.reactivex.Observable;
import model.GiftRecord;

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
}
