package session;

import com.pingan.baselibs.utils.PropertiesUtil;

import callback.ResultCallback;
import data.ChannelApi;
import io.realm.Realm;
import manager.MessageManager;
import model.AppConfig;

/**
 * What the app keeps while it runs: the server's config.
 */
public class AppSession {

    private static final AppSession instance = new AppSession();

    /**
     * Null until the server's config has come.
     */
    public AppConfig config;

    public static AppSession getInstance() {
        return instance;
    }

    public AppConfig getConfig() {
        return config;
    }

    /**
     * Keeps the config, in the local store too (the home tab reads it from there at start).
     */
    public void setConfig(final AppConfig config) {
        this.config = config;
        if (config != null) {
            MessageManager.getInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(AppConfig.class);
                    realm.insertOrUpdate(config);
                }
            });
        }
    }

    /**
     * Limited while teenager mode is on: the home tab hides rank and match.
     */
    public boolean isLimitedMode() {
        return PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false);
    }

    /**
     * The full app, as outside limited mode.
     */
    public boolean isFeatureOn() {
        return !isLimitedMode();
    }

    /**
     * The user card a list stored when its row was tapped (a detached copy), or null.
     */
    public entity.FriendInfo getFriendInfo(String userId) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        entity.FriendInfo found = realm.where(entity.FriendInfo.class).equalTo("userId", userId).findFirst();
        entity.FriendInfo info = found == null ? null : realm.copyFromRealm(found);
        realm.close();
        return info;
    }

    public void removeFriendInfo(final String userId) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.executeTransaction(new io.realm.Realm.Transaction() {
            @Override
            public void execute(io.realm.Realm realm) {
                realm.where(entity.FriendInfo.class).equalTo("userId", userId).findAll().deleteAllFromRealm();
            }
        });
        realm.close();
    }

    /**
     * Fetches the config again; a failure keeps the one there is.
     */
    public void load() {
        ChannelApi.getConfig().subscribe(new ResultCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig data) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
