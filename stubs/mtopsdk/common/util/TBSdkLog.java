package mtopsdk.common.util;

import android.util.Log;

/**
 * Stand-in for the mtop gateway SDK's log (not served by any registry): writes to the Android log;
 * a level is on when Android logging is on for the "mtopsdk" tag.
 */
public class TBSdkLog {

    public enum LogEnable { VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable }

    /** Whether debug output is on. */
    public static boolean a() {
        return b(LogEnable.DebugEnable);
    }

    public static boolean b(LogEnable level) {
        int priority = level == LogEnable.VerboseEnable ? Log.VERBOSE : level == LogEnable.DebugEnable ? Log.DEBUG
                : level == LogEnable.InfoEnable ? Log.INFO : level == LogEnable.WarnEnable ? Log.WARN : Log.ERROR;
        return Log.isLoggable("mtopsdk", priority);
    }

    /** Logs at info level. */
    public static void a(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Logs at debug level. */
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Logs at error level. */
    public static void d(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
