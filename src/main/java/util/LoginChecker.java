package util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an action once the app holds the permissions it needs.
 */
public class LoginChecker {

    public interface PermissionCallback {
        void onRequestSuccess();

        /**
         * @param errorTip the permissions refused, for the message
         */
        void onRequestFail(String errorTip);
    }

    /**
     * Success at once when all are granted; otherwise the refused ones are named, and asked for
     * from the system so the next try can pass.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onRequestSuccess();
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        callback.onRequestFail(android.text.TextUtils.join("、", missing));
    }

    /** An empty list to put the permissions to ask for in. */
    public static List<String> createList() {
        return new ArrayList<>();
    }

    /**
     * What video calls need: the camera and the microphone.
     */
    public static List<String> getPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.CAMERA);
        permissions.add(android.Manifest.permission.RECORD_AUDIO);
        return permissions;
    }

    /**
     * The camera and the microphone (getPermissions()).
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, getPermissions());
    }

    /**
     * Reading and writing pictures on the phone's storage (a new list each time).
     */
    public static List<String> getStoragePermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }

    /**
     * What the album needs: the storage permissions.
     */
    public static List<String> albumPermissions() {
        return getStoragePermissions();
    }

    /**
     * What recording a video needs: the camera and the microphone.
     */
    public static void requestRecordPermission(Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, getPermissions());
    }

    public static void checkVideoPermission(Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, getPermissions());
    }
}
