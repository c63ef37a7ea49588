/*
 * Logging switch for this package. Messages go to logcat at info level and exceptions at error
 * level, but only while enabled. The switch starts as the build's DEBUG flag and can be changed at
 * runtime.
 */
package me.ele.location;

import android.util.Log;

public class LocationLog {
    private static final String TAG = "LocationLog";
    private static boolean enabled = BuildConfig.DEBUG;

    public static void log(String msg, Object... args) {
        if (enabled) {
            // The message is formatted only when arguments are given, so a message with % and no
            // arguments is logged as it stands.
            String log = args != null && args.length > 0 ? String.format(msg, args) : msg;
            Log.i(TAG, log);
        }
    }

    public static void logError(Exception e) {
        if (enabled) {
            Log.e(TAG, "", e);
        }
    }

    public static void setEnabled(boolean enabled) {
        LocationLog.enabled = enabled;
    }
}
