package data;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import callback.ResultData;
import io.reactivex.Observable;
import model.ChatUserInfo;
import model.ConnectResult;

/**
 * Greetings: the user's own greetings by type ("text", "audio", "img"), and greeting many users
 * at once (those the server offers).
 */
public class GreetApi {

    public static Observable<List<SetSayHelloInfo>> getSayHelloList(String type) {
        return ApiGenerator.post(ApiEndpoints.sayHelloListUrl, new TypeToken<List<SetSayHelloInfo>>() {
        }.getType(), "type", type);
    }

    /**
     * content for a text, path (the uploaded file's address) and size for a voice clip (its
     * length in ms) or a picture (its bytes); gives the greeting as stored.
     */
    public static Observable<SetSayHelloInfo> addSayHello(String type, String content, String path, long size) {
        return ApiGenerator.post(ApiEndpoints.sayHelloAddUrl, SetSayHelloInfo.class,
                "type", type, "content", content, "path", path, "size", size);
    }

    public static Observable<ResultData> deleteSayHello(String id) {
        return ApiGenerator.post(ApiEndpoints.sayHelloDeleteUrl, ResultData.class, "id", id);
    }

    /**
     * The users offered to greet at once, with the texts to greet them with.
     */
    public static Observable<ChatUserInfo> getGreetUsers() {
        return ApiGenerator.post(ApiEndpoints.chatRequestUrl, ChatUserInfo.class);
    }

    /**
     * Sends the text to each of the users.
     */
    public static Observable<ConnectResult> greet(List<Long> userIds, String content) {
        return ApiGenerator.post(ApiEndpoints.chatRequestSendUrl, ConnectResult.class,
                "uids", TextUtils.join(",", userIds), "content", content);
    }
}
