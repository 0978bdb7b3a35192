package util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Where a video is played from: a copy kept in the app's video cache when there is one, else the
 * address itself.
 */
public class VideoProxy {

    public static final VideoProxy instance = new VideoProxy();

    public static VideoProxy getInstance() {
        return instance;
    }

    public String getProxyUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        File cached = new File(new File(context.getCacheDir(), "video"), String.valueOf(url.hashCode()));
        return cached.isFile() ? cached.getAbsolutePath() : url;
    }
}
