// Stand-in for the GPU-filter camera recorder (com.dalretec.record), which is not served by any
// registry: no real camera; what the lens "sees" is a file (source), and pictures and clips are
// made from it.
package com.dalretec.record.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;

import camera.FilterDrawer;

import com.dalretec.record.gpufilter.helper.MagicFilterType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraView extends android.view.View {

    /** What the camera sees; null: a plain grey picture. */
    public static File source;

    public String savePath;
    public boolean recording;
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    public FilterDrawer.FilterChangeListener filterChangeListener;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void startRecord(int type) {
        recording = true;
    }

    /** Ends the clip: what the camera sees is written to savePath (an empty clip without source). */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        File out = new File(savePath);
        out.getParentFile().mkdirs();
        try {
            if (source != null) {
                copy(source, out);
            } else {
                new FileOutputStream(out).close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void pauseRecord(boolean auto) {
    }

    public void resumeRecord(boolean auto) {
    }

    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setBeautyLevel(int level) {
    }

    public void setOnFilterChangeListener(FilterDrawer.FilterChangeListener listener) {
        filterChangeListener = listener;
    }

    public void setFilterType(MagicFilterType type) {
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged(type);
        }
    }

    public void handleTouch(MotionEvent event) {
    }

    /** There is no lens to move: focusing always succeeds. */
    public void focus(Point point, Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, null);
    }

    public void release() {
        recording = false;
    }

    public void onResume() {
    }

    public void onPause() {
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
