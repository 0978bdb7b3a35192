package api;

import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import callback.ResultData;
import entity.FriendInfo;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import model.BlogItem;
import model.BlogUserRef;
import model.TopicItem;
import model.TopicResult;
import result.DynamicListResult;

/**
 * Posts ("dynamics", "blogs"): lists, detail, publishing, praise, comments, flowers, topics and
 * the interaction notices.
 */
public class DynamicApi {

    /**
     * The users whose posts are praised most, for the posts tab's strip.
     */
    public static final String blogsHotUsersUrl = "https://" + ApiEndpoints.hostName + "/nearby/blogs/hot_users";

    public static final DynamicApi instance = new DynamicApi();

    public static DynamicApi getInstance() {
        return instance;
    }

    /**
     * One call without fields, asked afresh each time.
     */
    public static class Request<T> {
        public final String url;
        public final Type type;

        public Request(String url, Type type) {
            this.url = url;
            this.type = type;
        }

        public Flowable<T> request() {
            return ApiGenerator.<T>post(url, type).toFlowable(BackpressureStrategy.LATEST);
        }
    }

    /**
     * The topics screen: recent topics and the user's own.
     */
    public static Request<TopicResult> getTopicApi() {
        return new Request<>(ApiEndpoints.blogsMoreCustomTabUrl, TopicResult.class);
    }

    /**
     * The topics of the posts tab's strip.
     */
    public static Request<List<TopicItem>> getTagApi() {
        return new Request<>(ApiEndpoints.blogsCustomTabUrl, new TypeToken<List<TopicItem>>() {
        }.getType());
    }

    /**
     * The labels a new post may carry: the topics.
     */
    public Flowable<List<TopicItem>> getLabelList() {
        return getTagApi().request();
    }

    /**
     * A page of posts of a tab, newest first: "recommend" (all), "myblog" (the user's own), or a
     * topic's id; headLine marks the tab's first load.
     */
    public static Flowable<DynamicListResult> getDynamicList(String tab, int offset, int limit, boolean headLine) {
        return ApiGenerator.<DynamicListResult>post(ApiEndpoints.blogsUrl, DynamicListResult.class,
                "tab", tab, "offset", offset, "limit", limit, "headline", headLine ? 1 : 0)
                .toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * The post as it is now; refused when it was deleted.
     */
    public static Observable<BlogUserRef> getDynamicDetail(String blogId) {
        return ApiGenerator.post(ApiEndpoints.blogsDetailUrl, BlogUserRef.class, "blogid", blogId);
    }

    /**
     * The real-name check: the name, the ID card number and the card's two sides ("positive",
     * "back"); reviewed by the server.
     */
    public static Observable<ResultData> submitNameAuth(String name, String idCard, okhttp3.MultipartBody.Part positive, okhttp3.MultipartBody.Part back) {
        return ApiGenerator.upload(ApiEndpoints.liveRealNameAuthUrl, ResultData.class, java.util.Arrays.asList(positive, back),
                "name", name, "id_card", idCard);
    }

    /**
     * Uploads a picture with the captcha the server asked for; gives its address.
     */
    public static Observable<String> uploadImage(String path, String captchaId) {
        return ApiGenerator.upload(ApiEndpoints.uploadUrl, String.class, "file", new File(path), "captcha_id", captchaId);
    }

    /**
     * Uploads a picture or video of a new post; gives its address on the server.
     */
    public static Observable<String> upload(String path) {
        return ApiGenerator.upload(ApiEndpoints.blogsUploadUrl, String.class, "file", new File(path));
    }

    /**
     * Publishes a post: pictures are the uploaded addresses joined by commas (a video's cover),
     * video the uploaded video (may be empty).
     */
    public static Observable<ResultData> publish(String content, String pictures, String video, String label) {
        return ApiGenerator.post(ApiEndpoints.blogsAddUrl, ResultData.class,
                "content", content, "pictures", pictures, "video", video, "label", label);
    }

    public static Observable<ResultData> delete(String blogId) {
        return ApiGenerator.post(ApiEndpoints.blogsDeleteUrl, ResultData.class, "blogid", blogId);
    }

    /**
     * Praises the post, or takes the praise back; gives the post with its new count.
     */
    public static Observable<DynamicModel> praise(String blogId) {
        return ApiGenerator.post(ApiEndpoints.blogsPraiseUrl, DynamicModel.class, "blogid", blogId);
    }

    /**
     * Sends the post's author a flower; gives the post with its new count.
     */
    public static Observable<DynamicModel> sendFlowers(String blogId) {
        return ApiGenerator.post(ApiEndpoints.blogsSendFlowersUrl, DynamicModel.class, "blogid", blogId);
    }

    /**
     * A page of the post's comments, oldest first.
     */
    public static Observable<List<BlogCommentInfo>> getComments(String blogId, int offset, int limit) {
        return ApiGenerator.post(ApiEndpoints.blogsCommentsUrl, new TypeToken<List<BlogCommentInfo>>() {
        }.getType(), "blogid", blogId, "offset", offset, "limit", limit);
    }

    public static Observable<BlogCommentInfo> addComment(String blogId, String content) {
        return ApiGenerator.post(ApiEndpoints.blogsAddCommentsUrl, BlogCommentInfo.class,
                "blogid", blogId, "content", content);
    }

    /**
     * A page of 20 interaction notices on the user's posts, newest first.
     */
    public static Observable<List<BlogItem>> getNews(int offset) {
        return ApiGenerator.post(ApiEndpoints.blogsNewCommentsUrl, new TypeToken<List<BlogItem>>() {
        }.getType(), "offset", offset, "limit", 20);
    }

    public static Observable<List<FriendInfo>> getHotUsers() {
        return ApiGenerator.post(blogsHotUsersUrl, new TypeToken<List<FriendInfo>>() {
        }.getType());
    }

    /**
     * Greets a user (time in seconds); the answer's "info" holds the greeting sent: text_ext
     * "shouye_audio" for a voice clip (msg its address, duration its length), else a text.
     */
    public static Observable<Object> greet(String userId, String time) {
        return ApiGenerator.post(ApiEndpoints.accostUrl, Object.class, "uid", userId, "time", time);
    }

    public static Observable<ResultData> addToBlack(String userId) {
        return ApiGenerator.post(ApiEndpoints.blockedUrl, ResultData.class, "uid", userId);
    }

    public static Observable<ResultData> removeFromBlack(String userId) {
        return ApiGenerator.post(ApiEndpoints.unblockUrl, ResultData.class, "uid", userId);
    }

    /**
     * Reports a post for the reason chosen.
     */
    public static Observable<ResultData> report(String blogId, String reason) {
        return ApiGenerator.post(ApiEndpoints.reportUrl, ResultData.class, "blogid", blogId, "reason", reason);
    }
}
