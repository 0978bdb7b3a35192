package util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
     * Success at once when all are granted; otherwise the missing ones are asked for from the
     * system, and its answer decides: success, or the refused ones named.
     */
    public static void requestPermissions(Activity activity, final PermissionCallback callback, List<String> permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onRequestSuccess();
            return;
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = ((ComponentActivity) activity).getActivityResultRegistry().register("LoginChecker",
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> answer) {
                        if (launcher[0] != null) {
                            launcher[0].unregister();
                        }
                        List<String> refused = new ArrayList<>();
                        for (String permission : missing) {
                            if (!Boolean.TRUE.equals(answer.get(permission))) {
                                refused.add(permission);
                            }
                        }
                        if (refused.isEmpty()) {
                            callback.onRequestSuccess();
                        } else {
                            callback.onRequestFail(android.text.TextUtils.join("、", refused));
                        }
                    }
                });
        launcher[0] = request;
        request.launch(missing.toArray(new String[0]));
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
