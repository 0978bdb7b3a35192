package data;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import io.reactivex.Observable;
import model.CallEndInfo;

/**
 * One-to-one calls on the server: the ring screen's data, the minutes charged while it lasts, its end.
 */
public class CallApi {

    /**
     * Before a call rings: the other side ("userInfo") and the ring screen's "joinInfo"; the caller
     * must afford a minute at the called side's price (type: AVChatType value).
     */
    public static Observable<Join> join(String userId, int type, boolean incoming) {
        return ApiGenerator.post(ApiEndpoints.videoVerifyUrl, Join.class, "uid", userId, "type", type, "incoming", incoming ? 1 : 0);
    }

    public static class Join {
        public model.UserInfo2 userInfo;
        public com.dalretec.modellib.data.model.JoinInfo joinInfo;
    }

    /**
     * A minute of the connected call, paid by the caller (at the start of the call and then each
     * minute); the server refuses when the coins run out.
     */
    public static Observable<Map<String, Object>> charge(long chatId, String calledId, int type) {
        return ApiGenerator.post(ApiEndpoints.cdrUrl, new TypeToken<Map<String, Object>>() {
        }.getType(), "chatId", chatId, "calledId", calledId, "type", type);
    }

    /** The call ended: its record and users to call next. */
    public static Observable<CallEndInfo> end(long chatId) {
        return ApiGenerator.post(ApiEndpoints.getCallLogUrl, CallEndInfo.class, "chatId", chatId);
    }
}
