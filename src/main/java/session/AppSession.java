package session;

import callback.ResultCallback;
import data.ChannelApi;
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

    public void setConfig(AppConfig config) {
        this.config = config;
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
