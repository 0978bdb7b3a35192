package data;

import com.dalretec.modellib.net.ApiGenerator;
import com.pingan.baselibs.utils.PropertiesUtil;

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
}
