package data;

import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;
import com.pingan.baselibs.utils.PropertiesUtil;

import java.io.File;
import java.util.Map;

import callback.ResultData;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import model.LocalUser;
import model.UserInfo2;

/**
 * The logged-in user, kept across starts, and the calls about users.
 */
public class UserManager {

    public static final String KEY_USER = "login_user";

    public static UserInfo2 currentUser;

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public static UserInfo2 getCurrentUser() {
        if (currentUser == null) {
            String json = PropertiesUtil.getInstance().getString(KEY_USER, null);
            if (json != null) {
                currentUser = ApiGenerator.gson.fromJson(json, UserInfo2.class);
            }
        }
        return currentUser;
    }

    public static void saveUser(UserInfo2 user) {
        currentUser = user;
        PropertiesUtil.getInstance().putString(KEY_USER, ApiGenerator.gson.toJson(user));
    }

    /**
     * Forgets the logged-in user.
     */
    public static void clearUser() {
        currentUser = null;
        PropertiesUtil.getInstance().remove(KEY_USER);
    }

    /**
     * The account logged in on this device, or null.
     */
    public static LocalUser getLocalUser() {
        UserInfo2 user = getCurrentUser();
        return user == null ? null : new LocalUser(user.getUserId(), user.getStatus());
    }

    /**
     * A user's profile; the logged-in user's own replaces the stored one (its token stays).
     */
    public static Observable<UserInfo2> getUserInfo(final String userId) {
        return ApiGenerator.<UserInfo2>post(ApiEndpoints.viewInfoUrl, UserInfo2.class, "uid", userId)
                .doOnNext(new Consumer<UserInfo2>() {
                    @Override
                    public void accept(UserInfo2 user) throws Exception {
                        UserInfo2 current = getCurrentUser();
                        if (current != null && current.getUserId().equals(user.getUserId())) {
                            user.token = current.getToken();
                            saveUser(user);
                        }
                    }
                });
    }

    /**
     * The logged-in user's own profile (it replaces the stored one).
     */
    public static Observable<UserInfo2> getSelfInfo(String userId) {
        return getUserInfo(userId);
    }

    public static Observable<ResultData> follow(String userId) {
        return ApiGenerator.post(ApiEndpoints.addFollowUrl, ResultData.class, "uid", userId);
    }

    public static Observable<ResultData> unfollow(String userId) {
        return ApiGenerator.post(ApiEndpoints.delFollowUrl, ResultData.class, "uid", userId);
    }

    /**
     * Asks for a user's contact details (WeChat); the answer says what to show.
     */
    public static Observable<ga.ResultInfo> requestContact(String userId) {
        return ApiGenerator.post(ApiEndpoints.weChatLookUpUrl, ga.ResultInfo.class, "uid", userId);
    }

    /**
     * The user with this id; the server refuses (with its message) an id it does not know.
     */
    public static Observable<UserInfo2> searchUser(String userId) {
        return ApiGenerator.post(ApiEndpoints.searchUrl, UserInfo2.class, "uid", userId);
    }

    /**
     * The profile of the account with this phone number.
     */
    public static Single<UserInfo2> fetchUser(String phone) {
        return ApiGenerator.<UserInfo2>post(ApiEndpoints.viewInfoUrl, UserInfo2.class, "phone", phone).singleOrError();
    }

    /**
     * Asks the server to text a code to the phone; type 1 for a sign-up, 2 for a login, 3 for a
     * new password.
     */
    public static Observable<ResultData> sendCode(int type, String phone) {
        return ApiGenerator.post(ApiEndpoints.verifyCodeUrl, ResultData.class, "type", type, "phone", phone);
    }

    /**
     * Uploads a picture; gives its address on the server.
     */
    public static Observable<String> uploadImage(String path) {
        return ApiGenerator.upload(ApiEndpoints.uploadUrl, String.class, "file", new File(path));
    }

    public static Observable<UserUpdateResp> updateAvatar(String avatar) {
        return ApiGenerator.post(ApiEndpoints.updateUrl, UserUpdateResp.class, "avatar", avatar);
    }

    public static Observable<UserUpdateResp> updateNickname(String nickname) {
        return ApiGenerator.post(ApiEndpoints.updateUrl, UserUpdateResp.class, "nickname", nickname);
    }

    public static Observable<UserUpdateResp> updateSignature(String signature) {
        return ApiGenerator.post(ApiEndpoints.updateUrl, UserUpdateResp.class, "signature", signature);
    }

    public static Observable<UserUpdateResp> updateBirthday(String birthday) {
        return ApiGenerator.post(ApiEndpoints.updateUrl, UserUpdateResp.class, "birthday", birthday);
    }

    /**
     * Saves an uploaded picture (its address on the server) as the avatar.
     */
    public static Observable<UserUpdateResp> uploadFile(String url) {
        return ApiGenerator.post(ApiEndpoints.updateUrl, UserUpdateResp.class, "avatar", url);
    }

    /**
     * The logged-in user's photo wall as last loaded.
     */
    public static model.PhotoManager getPhotoManager() {
        UserInfo2 user = getCurrentUser();
        return new model.PhotoManager(user == null ? null : user.getPhotoWall());
    }

    /**
     * Publishes the intro video (both uploaded addresses); it shows once reviewed.
     */
    public static Observable<UserUpdateResp> publishVideo(String imageUrl, String videoUrl) {
        return ApiGenerator.post(ApiEndpoints.uploadImageVideoUrl, UserUpdateResp.class, "image", imageUrl, "video", videoUrl);
    }

    /**
     * All labels of a type ("hobby" or "expects") the user may choose from.
     */
    public static Observable<java.util.List<model.UserLabel>> getLabels(String type) {
        return ApiGenerator.post(ApiEndpoints.getLabelUrl, new TypeToken<java.util.List<model.UserLabel>>() {
        }.getType(), "type", type);
    }

    /**
     * The user's labels of a type, their ids joined by commas (empty for none).
     */
    public static Observable<ResultData> saveLabels(String type, String ids) {
        return ApiGenerator.post(ApiEndpoints.addLabelUrl, ResultData.class, "type", type, "ids", ids);
    }

    /**
     * Job, height and weight; null values stay as they are.
     */
    public static Observable<UserUpdateResp> updateUser(String job, String height, String weight) {
        return ApiGenerator.post(ApiEndpoints.updateUrl, UserUpdateResp.class, "job", job, "height", height, "weight", weight);
    }

    /**
     * The jobs a user may choose from.
     */
    public static Observable<java.util.List<String>> getJobs() {
        return ApiGenerator.post(ApiEndpoints.getProfessionUrl, new TypeToken<java.util.List<String>>() {
        }.getType());
    }

    /**
     * The last step of a sign-up: the profile the new user chose, the invite code (may be empty)
     * and the device's login token.
     */
    public static Observable<UserUpdateResp> completeInfo(String nickname, String birthday, int gender, String avatar,
                                                          String loginToken, String inviteCode, String type) {
        return ApiGenerator.post(ApiEndpoints.updateUrl, UserUpdateResp.class, "nickname", nickname, "birthday", birthday,
                "gender", gender, "avatar", avatar, "login_token", loginToken, "invite_code", inviteCode, "type", type);
    }

    /**
     * A nickname the server makes up for the gender ("1" man, "2" woman), under "nickname".
     */
    public static Observable<Map<String, String>> getRandomNickname(String sex) {
        return ApiGenerator.post(ApiEndpoints.randNicknameUrl, new TypeToken<Map<String, String>>() {
        }.getType(), "sex", sex);
    }

    /**
     * Whether the blind box was opened (status "0" not yet, "1" opened).
     */
    public static io.reactivex.Flowable<com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo> checkRandomBox(String boxId) {
        return ApiGenerator.<com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo>post(ApiEndpoints.boxIsOpenUrl,
                com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo.class, "boxId", boxId)
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST);
    }

    /**
     * Opens the blind box: its prizes (one or two).
     */
    public static Observable<java.util.List<com.dalretec.modellib.data.model.msg.BoxPrize>> openRandomBox(String boxId) {
        return ApiGenerator.post(ApiEndpoints.openBoxApiUrl,
                new TypeToken<java.util.List<com.dalretec.modellib.data.model.msg.BoxPrize>>() {
                }.getType(), "boxId", boxId);
    }
}
