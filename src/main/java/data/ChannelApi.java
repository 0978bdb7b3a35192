package data;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;

import callback.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import model.AppConfig;
import session.AppSession;

/**
 * The app config from the server.
 */
public class ChannelApi {

    private static final ChannelApi instance = new ChannelApi();

    public static ChannelApi getInstance() {
        return instance;
    }

    /**
     * Asks the server for the config; the session keeps each answer.
     */
    public static Observable<AppConfig> getConfig() {
        return ApiGenerator.<AppConfig>post(ApiEndpoints.sysInitUrl, AppConfig.class)
                .doOnNext(new Consumer<AppConfig>() {
                    @Override
                    public void accept(AppConfig config) throws Exception {
                        AppSession.getInstance().setConfig(config);
                    }
                });
    }

    public void requestConfig(ResultCallback<AppConfig> callback) {
        getConfig().subscribe(callback);
    }
}
