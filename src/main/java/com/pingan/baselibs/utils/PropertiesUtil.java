package com.pingan.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

/**
 * The app's local settings, kept in one SharedPreferences file.
 */
public class PropertiesUtil {

    /**
     * Keys of the settings.
     */
    public interface SpKey {
        String AGREE_AGREEMENT = "agree_agreement";
        String AUTO_SET_SAY_HELLO_GUIDE = "auto_set_say_hello_guide";
        String CARD_AGREEMENT = "card_agreement";
        String DIALOG_GREET = "dialog_greet";
        String DIALOG_NOTIFY_SETTING = "dialog_notify_setting";
        String DIALOG_TEENAGER = "dialog_teenager";
        String FIRST_IN_LOGIN = "first_in_login";
        String LAST_COMBO_GIFT = "last_combo_gift";
        String PERMISSION_STATE = "permission_state";
        String READ_CACHE = "read_cache";
        String REGISTER_IN_LIST = "register_in_list";
        String SELECT_PIC = "select_pic";
        String TEENAGER_MODE_OPEN = "teenager_mode_open";
        String USER_LOGIN_TOKEN = "user_login_token";
        String USER_NOTIFY = "user_notify";
    }

    public static PropertiesUtil instance;

    public final SharedPreferences preferences;

    public PropertiesUtil(Context context) {
        preferences = context.getSharedPreferences("app_properties", Context.MODE_PRIVATE);
    }

    public static synchronized PropertiesUtil getInstance() {
        if (instance == null) {
            instance = new PropertiesUtil(AppContext.getContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public PropertiesUtil putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    public PropertiesUtil putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public PropertiesUtil putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public PropertiesUtil remove(String key) {
        preferences.edit().remove(key).apply();
        return this;
    }
}
