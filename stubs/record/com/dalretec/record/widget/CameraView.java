// Stand-in for the GPU-filter camera recorder (com.dalretec.record), which is not served by any
// registry: no real camera; what the lens "sees" is a file (source), and pictures and clips are
// made from it.
package com.dalretec.record.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraView extends android.view.View {

    /** What the camera sees; null: a plain grey picture. */
    public static File source;

    public CameraView(Context context) {
        super(context);
    }

    /** A picture of what the camera sees, written to out. */
    public static File takePicture(Context context, File out) {
        try {
            if (source != null) {
                copy(source, out);
            } else {
                Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GRAY);
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream os = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }
}
