package data;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import callback.ResultData;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import model.DisturbState;

/**
 * The user's settings on the server: do-not-disturb flags, feedback and teenager mode.
 */
public class MineApi {

    /**
     * Teenager mode: action "get" answers its status, "save" sets the guardian password and
     * turns it on, "close" checks the password and turns it off.
     */
    public static final String teenagerModeUrl = "https://" + ApiEndpoints.hostName + "/setting/teenager_mode.php";

    /**
     * The last do-not-disturb reply, handed out first when the caller may read the cache.
     */
    public static DisturbState disturbState;

    public static Flowable<DisturbState> getDisturbState(boolean readCache) {
        Observable<DisturbState> request = ApiGenerator.<DisturbState>post(ApiEndpoints.settingGetUrl, DisturbState.class)
                .doOnNext(new Consumer<DisturbState>() {
                    @Override
                    public void accept(DisturbState state) throws Exception {
                        disturbState = state;
                    }
                });
        if (readCache && disturbState != null) {
            request = request.startWith(disturbState);
        }
        return request.toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Sets the flags that are not null to 1 (accepted) or 2 (turned away); the others stay.
     */
    public static Observable<ResultData> updateDisturbState(Integer acceptMsg, Integer acceptVideo, Integer acceptVoice, Integer acceptText) {
        return ApiGenerator.post(ApiEndpoints.settingSetUrl, ResultData.class,
                "acceptMsg", acceptMsg, "acceptVideo", acceptVideo, "acceptVoice", acceptVoice, "acceptText", acceptText);
    }

    public static Observable<ResultData> submitFeedback(String contact, String content) {
        return ApiGenerator.post(ApiEndpoints.feedbackUrl, ResultData.class, "contact", contact, "content", content);
    }

    /**
     * The status is always asked afresh: it decides what the user may open.
     */
    public static Flowable<DisturbState> getTeenagerMode(boolean readCache) {
        return ApiGenerator.<DisturbState>post(teenagerModeUrl, DisturbState.class, "action", "get")
                .toFlowable(BackpressureStrategy.LATEST);
    }

    public static Observable<ResultData> teenagerModePassword(String userId, String password, String action) {
        return ApiGenerator.post(teenagerModeUrl, ResultData.class, "uid", userId, "password", password, "action", action);
    }
}
