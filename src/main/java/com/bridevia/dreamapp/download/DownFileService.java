package com.bridevia.dreamapp.download;

import com.dalretec.modellib.net.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file on the io thread and tells how far it got.
 */
public class DownFileService {

    public interface OnProgressListener {
        /**
         * The share downloaded so far, in percent; 100 once the file is complete.
         */
        void onProgress(int progress);
    }

    /**
     * Saves the url's bytes to the file; each new percentage comes on the main thread, 100 last.
     */
    public static Observable<Integer> download(final String url, final File file) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                Request request = new Request.Builder().url(url).build();
                try (Response response = HttpManager.getInstance().clientBuilder.build().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    long done = 0;
                    int percent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0 && !emitter.isDisposed(); ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // 100 waits until the file is closed
                            int now = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                            if (now != percent) {
                                percent = now;
                                emitter.onNext(now);
                            }
                        }
                    }
                }
                emitter.onNext(100);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
