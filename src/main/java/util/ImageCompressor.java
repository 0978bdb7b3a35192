package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller copy of a picture (JPEG, quality 60) in the app's cache; the listener hears
 * the copy's path, or the error when the picture cannot be read or written.
 */
public class ImageCompressor {

    public interface OnCompressListener {
        void onError(String path, Throwable e);

        void onSuccess(String path, String data);
    }

    public static void compress(Context context, String path, OnCompressListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            listener.onError(path, new IOException("cannot read " + path));
            return;
        }
        File out = new File(context.getCacheDir(), "compressed_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } catch (IOException e) {
            listener.onError(path, e);
            return;
        }
        listener.onSuccess(path, out.getPath());
    }
}
