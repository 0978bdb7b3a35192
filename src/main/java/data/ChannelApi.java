/*
 * Fetches the app config from the server and downloads files to disk. getConfig stores each config
 * in AppSession as it passes through, so any subscriber, including requestConfig's callback,
 * receives it after the session already holds it. download streams a URL's body into a temporary
 * file and then moves it to the requested path.
 */
package data;

import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import callback.ResultCallback;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import model.AppConfig;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import session.AppSession;

/**
 * The app config from the server, and downloads.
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

    /**
     * Downloads the file at the url (any host) to the path; the stream completes once it is
     * written.
     */
    public static Flowable<ResponseBody> download(final String url, final String path) {
        // The request and the copy run on an io thread when the Flowable is subscribed; the result
        // or error is delivered on the main thread.
        return Flowable.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                Request request = new Request.Builder().url(url).build();
                Response response = HttpManager.getInstance().clientBuilder.build().newCall(request).execute();
                // A non-2xx answer closes the response and fails the stream with its code, e.g.
                // "HTTP 404".
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                File file = new File(path);
                // Bytes go to path plus ".part" first, so the file at path appears only once the
                // copy is complete.
                File part = new File(path + ".part");
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // Copies 8 KB at a time until read reports no more bytes; the try block closes
                    // both streams.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // If the move fails, the stream errors and the .part file stays where it is.
                if (!part.renameTo(file)) {
                    throw new IOException("cannot write " + path);
                }
                return body;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
