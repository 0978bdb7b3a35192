package o6;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Makes a video ready for upload: compress() answers the path of the file to send, or "" when
 * there is nothing to read. This build has no video encoder, so the file is sent as it is.
 */
public class Compressor {

    public final Context context;
    public final String path;

    public Compressor(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public static Compressor with(Context context, String path) {
        return new Compressor(context, path);
    }

    /**
     * Runs on the calling thread.
     */
    public String compress() {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("content://")) {
            return path;
        }
        return new File(path).isFile() ? path : "";
    }
}
