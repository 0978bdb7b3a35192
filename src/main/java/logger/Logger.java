/*
 * Writes to logcat under one tag. i logs at info level and takes any object through
 * String.valueOf, so null prints as "null". log and logFormat log at debug level.
 */
package logger;

import android.util.Log;

/**
 * The app's debug log (logcat, tag "Logger").
 */
public class Logger {

    public static final String TAG = "Logger";

    public static void i(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logFormat(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
