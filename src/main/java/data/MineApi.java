package data;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import callback.ResultData;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import model.DisturbState;
import model.CoinInfo;
import model.HomeData;
import model.PriceItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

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

    /**
     * The teenager-mode status again, as the login forms ask it after a login.
     */
    public static Flowable<DisturbState> getVerifyStatus(boolean readCache) {
        return getTeenagerMode(readCache);
    }

    public static Observable<ResultData> teenagerModePassword(String userId, String password, String action) {
        return ApiGenerator.post(teenagerModeUrl, ResultData.class, "uid", userId, "password", password, "action", action);
    }

    /**
     * The mine tab's menus (HomeData.menuGroups).
     */
    public static Observable<HomeData> getMenuConfig() {
        return ApiGenerator.post(ApiEndpoints.androidMenuUrl, HomeData.class);
    }

    /**
     * The user's coins and earnings, with the badges of the mine tab's rows.
     */
    public static Observable<CoinInfo> getCoinInfo(String userId) {
        return ApiGenerator.post(ApiEndpoints.payMyAccountUrl, CoinInfo.class, "uid", userId);
    }

    /**
     * The price tiers of video (type 0), voice (1) or chat (2). The tiers are always asked
     * afresh: which may be chosen follows the user's level.
     */
    public static Flowable<List<PriceItem>> getPriceList(int type, boolean readCache) {
        String[] urls = {ApiEndpoints.videoFeeRateUrl, ApiEndpoints.audioFeeRateUrl, ApiEndpoints.chatFeeRateUrl};
        return ApiGenerator.<List<PriceItem>>post(urls[type], new TypeToken<List<PriceItem>>() {
        }.getType()).toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Sets the tier of the id as the user's price of video (type 0), voice (1) or chat (2).
     */
    public static Observable<ResultData> setPrice(int type, String id) {
        String[] urls = {ApiEndpoints.setVideoFeeUrl, ApiEndpoints.setAudioFeeUrl, ApiEndpoints.setChatFeeUrl};
        return ApiGenerator.post(urls[type], ResultData.class, "id", id);
    }
}
