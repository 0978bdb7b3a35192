package util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The name of a process of the app ("<package>" for the main one, "<package>:push" ...).
 */
public class ProcessUtil {

    public static Context context;

    public static void init(Context context) {
        ProcessUtil.context = context.getApplicationContext();
    }

    /**
     * Null when it cannot be told (before init, or a process not of this app).
     */
    public static String getProcessName(int pid) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
