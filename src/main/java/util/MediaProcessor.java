package util;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Makes the smaller copies of picked pictures for upload; the callback hears each item by its
 * index in the list.
 */
public class MediaProcessor {

    public interface ResultCallback {
        void onFailure(int index, Throwable e);

        void onSuccess(int index, String path);
    }

    public static void process(Context context, List<LocalMedia> media, final ResultCallback callback) {
        for (int i = 0; i < media.size(); i++) {
            final int index = i;
            ImageCompressor.compress(context, media.get(i).getPath(), new ImageCompressor.OnCompressListener() {
                @Override
                public void onError(String path, Throwable e) {
                    callback.onFailure(index, e);
                }

                @Override
                public void onSuccess(String path, String data) {
                    callback.onSuccess(index, data);
                }
            });
        }
    }
}
