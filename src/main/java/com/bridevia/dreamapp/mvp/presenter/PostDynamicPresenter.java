/*
 * Publishes a post with media. uploadFile and uploadVideo send files through DynamicApi.upload and
 * hand each address to the ReportView, and publishDynamic then sends the text together with the
 * address strings. For a video, the compressed file and a JPEG cover cut from the original's first
 * frame are uploaded and reported as one pair. Each subscription made here goes into one
 * CompositeDisposable, so detachView stops pending requests, and with view set to null any late
 * result is dropped.
 */
package com.bridevia.dreamapp.mvp.presenter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

import api.DynamicApi;
import app.AppContext;
import callback.ResultCallback;
import callback.ResultData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import live.ui.ReportView;

/**
 * Publishing a post: each file is uploaded on its own, then the post is added with the
 * addresses.
 */
public class PostDynamicPresenter {

    public ReportView view;
    /**
     * Holds the Disposable of each running request; clear in detachView disposes them but leaves
     * the container usable, so the presenter can start new requests afterwards.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public PostDynamicPresenter(ReportView view) {
        this.view = view;
    }

    /**
     * Success: onReportSubmit; a refusal: showReportTip with the server's message.
     */
    public void publishDynamic(String content, String pictures, String video, String label) {
        DynamicApi.publish(content, pictures, video, label).subscribe(new ResultCallback<ResultData>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Recording the subscription is what lets detachView stop this request before its
                // result arrives.
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultData data) {
                if (view != null) {
                    view.onReportSubmit();
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.showReportTip(msg);
                }
            }
        });
    }

    /**
     * One picture: its address comes back through onReportError(address, 1); a failure through
     * onReportItem(path, 0). sourceType is where the file was picked (0 one item, 1 several).
     */
    public void uploadFile(final String path, int sourceType) {
        DynamicApi.upload(path).subscribe(new ResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(String url) {
                if (view != null) {
                    view.onReportError(url, 1);
                }
            }

            @Override
            public void onError(String msg) {
                // The local path, not an address, goes back on failure, so the view can tell which
                // picked file did not upload.
                if (view != null) {
                    view.onReportItem(path, 0);
                }
            }
        });
    }

    /**
     * The video (compressed) and a cover taken from the original's first frame; both addresses
     * come back through showReportResult(video, cover), the cover empty when no frame could be
     * read. A failure: onReportItem(path, 0).
     */
    public void uploadVideo(final String compressedPath, final String originalPath) {
        // zip pairs the first value of each source, so showReportResult runs only once both the
        // video and the cover are done; an error in either ends the whole call in onError, even
        // when the video itself uploaded.
        Observable.zip(DynamicApi.upload(compressedPath), uploadCover(originalPath),
                new BiFunction<String, String, String[]>() {
                    @Override
                    public String[] apply(String video, String cover) throws Exception {
                        return new String[]{video, cover};
                    }
                }).subscribe(new ResultCallback<String[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(String[] urls) {
                if (view != null) {
                    // Index 0 is the video and index 1 the cover, the order set by the BiFunction
                    // above.
                    view.showReportResult(urls[0], urls[1]);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onReportItem(compressedPath, 0);
                }
            }
        });
    }

    /**
     * The cover's address, or "" when the video gives no frame.
     */
    public Observable<String> uploadCover(final String videoPath) {
        // Reading the frame and writing the file run on the io scheduler, and observeOn moves back
        // to the main thread before flatMap starts the cover upload.
        return Observable.just(videoPath).map(new Function<String, String>() {
            @Override
            public String apply(String path) throws Exception {
                return saveFrame(path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String cover) throws Exception {
                // A missing frame still emits "" rather than nothing, because zip needs one value
                // from each side; an empty source would end the zip with no pair. Example:
                // saveFrame gives "", this emits "", and the video is reported with an empty
                // cover.
                return TextUtils.isEmpty(cover) ? Observable.just("") : DynamicApi.upload(cover);
            }
        });
    }

    /**
     * The video's first frame as a JPEG in the cache, or "".
     */
    public static String saveFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Asks for the frame nearest to time 0 microseconds; null means none could be decoded.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return "";
            }
            // The millisecond timestamp gives each cover its own file in the app's cache
            // directory.
            File cover = new File(AppContext.getContext().getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                // JPEG at quality 90; try-with-resources closes the stream even if compress fails.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, such as an unreadable source or a failed write, gives "" just like a
            // missing frame, so callers handle one case.
            return "";
        } finally {
            // release runs on every path, the early return included; its own exception is
            // swallowed so it cannot replace the returned path.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void detachView() {
        // Disposes every pending request, then drops the view; the null checks in each callback
        // cover any result delivered in between.
        disposables.clear();
        view = null;
    }
}
