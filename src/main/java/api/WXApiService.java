package api;

import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.HttpManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import model.WXTokenResponse;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat's sign-in calls (answers as WeChat sends them, without the app server's envelope). They
 * run where they are subscribed; ApiGenerator.createService makes the instance.
 */
public class WXApiService {

    /** Trades the code of WeChat's sign-in reply for an access token and the user's openid. */
    public Observable<WXTokenResponse> getAccessToken(String appId, String secret, String code, String grantType) {
        return get(ApiEndpoints.wxAccessTokenUrl, WXTokenResponse.class, "appid", appId, "secret", secret, "code", code, "grant_type", grantType);
    }

    public Observable<WXUserInfo> getUserInfo(String accessToken, String openId) {
        return get(ApiEndpoints.wxUserInfoUrl, WXUserInfo.class, "access_token", accessToken, "openid", openId);
    }

    /**
     * WeChat's address, or the same path on the host that ApiEndpoints.domainName names when it
     * is not the app server's own.
     */
    public static String url(String endpoint) {
        if (ApiEndpoints.hostName.equals(ApiEndpoints.domainName)) {
            return endpoint;
        }
        return "http://" + ApiEndpoints.domainName + URI.create(endpoint).getPath();
    }

    static <T> Observable<T> get(final String endpoint, final Type type, final String... query) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                HttpUrl.Builder url = HttpUrl.get(url(endpoint)).newBuilder();
                for (int i = 0; i + 1 < query.length; i += 2) {
                    url.addQueryParameter(query[i], query[i + 1]);
                }
                Request request = new Request.Builder().url(url.build()).get().build();
                try (Response response = HttpManager.getInstance().clientBuilder.build().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    return ApiGenerator.gson.fromJson(response.body().string(), type);
                }
            }
        });
    }
}
