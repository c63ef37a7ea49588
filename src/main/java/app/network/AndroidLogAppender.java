/*
 * Forwards log records to the Android system log by calling the Log method that matches each
 * record's priority, and does nothing at all in builds whose debuggable flag is clear.
 */
package app.network;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import me.ele.foundation.Application;

public class AndroidLogAppender implements LogAppender {
    /**
     * Read once when the class loads, so the application context must already be available before
     * this appender is first used.
     */
    private static boolean release = (Application.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;

    @Override
    public void append(LogRecord record) {
        if (release) {
            return;
        }
        // Any level other than the six handled Log constants matches no case and is dropped.
        switch (record.level) {
            case Log.DEBUG:
                Log.d(record.tag, record.message, record.throwable);
                break;
            case Log.ERROR:
                Log.e(record.tag, record.message, record.throwable);
                // errors are traced as well
            case Log.ASSERT:
                Log.i(record.tag, " TRACE : " + record.message, record.throwable);
                break;
            case Log.INFO:
                Log.i(record.tag, record.message, record.throwable);
                break;
            case Log.VERBOSE:
                Log.v(record.tag, record.message, record.throwable);
                break;
            case Log.WARN:
                Log.w(record.tag, record.message, record.throwable);
                break;
        }

    }
}
