package gpt;

import android.util.Log;

/**
 * Writes a caught exception, with its stack trace, to the log; the callers go on after it.
 */
public final class ExceptionLogger {
    private static final String TAG = "ExceptionLogger";

    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        if (e != null) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void logException(Throwable e) {
        log(e);
    }
}
