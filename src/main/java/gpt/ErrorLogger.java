package gpt;

import android.util.Log;

/**
 * Writes a caught error, with its stack trace, to the log; the callers go on after it.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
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
