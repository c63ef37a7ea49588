package app.dialog;

import com.baidu.lbs.waimai.woodylibrary.CrashLog;
import com.baidu.lbs.waimai.woodylibrary.LogErrorNo;

/**
 * Default uncaught-exception handler that logs a crash record, then passes the throwable on to the
 * handler it replaced.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static CrashReporter instance;
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /**
     * Call once: a second call stores this reporter as its own predecessor, and each crash would
     * then recurse.
     */
    public final void install() {
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            // The record is the message (possibly "null") followed by every frame with no
            // separator; frame 0 is logged as the crash site. A throwable without frames is not
            // logged.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(throwable.getMessage());
            if (!(throwable.getStackTrace() == null || throwable.getStackTrace().length <= 0)) {
                StackTraceElement[] stackTrace = throwable.getStackTrace();
                for (int i = 0; i < stackTrace.length; i++) {
                    stringBuffer.append(stackTrace[i].toString());
                }
                CrashLog.logCrash(stackTrace[0], LogErrorNo.EXCEPTION_ERROR.value, stringBuffer.toString());
            }
        }
        // Delegation happens even when nothing was logged.
        if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(thread, throwable);
        }
    }
}
