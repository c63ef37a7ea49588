/*
 * Logger that turns each level-specific call into a LogRecord, compares it with a minimum level
 * and hands it to every registered appender in the order they were added. Every public logging
 * method funnels through log(int, ...) and then dispatch, so a subclass can override log to
 * rewrite the message before filtering. Level values are the android.util.Log priority constants.
 */
package app.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BaseLogger implements Logger {

    /**
     * Minimum priority that passes; 0 lets every Log priority through, since they are all
     * positive.
     */
    private int level = 0;
    private final String tag;
    /**
     * Created lazily by addAppender; while null, dispatch drops every record.
     */
    private List<LogAppender> appenders;

    public BaseLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void addAppender(LogAppender appender) {
        if (appenders == null) {
            appenders = new ArrayList<>();
        }
        appenders.add(appender);
    }

    @Override
    public void debug(String message) {
        log(Log.DEBUG, tag, message, null);
    }

    @Override
    public void log(String message) {
        debug(message);
    }

    @Override
    public void debug(String message, Throwable throwable) {
        log(Log.DEBUG, tag, message, throwable);
    }

    @Override
    public void verbose(String message) {
        log(Log.VERBOSE, tag, message, null);
    }

    @Override
    public void verbose(String message, Throwable throwable) {
        log(Log.VERBOSE, tag, message, throwable);
    }

    @Override
    public void info(String message) {
        log(Log.INFO, tag, message, null);
    }

    @Override
    public void info(String message, Throwable throwable) {
        log(Log.INFO, tag, message, throwable);
    }

    @Override
    public void warn(String message) {
        log(Log.WARN, tag, message, null);
    }

    @Override
    public void warn(String message, Throwable throwable) {
        log(Log.WARN, tag, message, throwable);
    }

    @Override
    public void error(String message) {
        log(Log.ERROR, tag, message, null);
    }

    @Override
    public void error(String message, Throwable throwable) {
        log(Log.ERROR, tag, message, throwable);
    }

    @Override
    public void wtf(String message) {
        log(Log.ASSERT, tag, message, null);
    }

    @Override
    public void wtf(String message, Throwable throwable) {
        log(Log.ASSERT, tag, message, throwable);
    }

    /**
     * Package-private hook that subclasses override to rewrite the record's fields before it is
     * built and dispatched.
     */
    void log(int level, String tag, String message, Throwable throwable) {
        LogRecord record = new LogRecord(level, tag, message, throwable);
        dispatch(record);
    }

    void dispatch(LogRecord record) {
        // Filtering happens after the record is built, so an overriding log still runs for levels
        // that end up suppressed.
        if (!isLoggable(record.level)) {
            return;
        }
        if (appenders != null) {
            for (LogAppender appender : appenders) {
                appender.append(record);
            }
        }
    }

    private boolean isLoggable(int lv) {
        // Example: level set to Log.WARN (5) passes WARN, ERROR and ASSERT (5, 6, 7) and drops
        // INFO (4).
        return level <= lv;
    }

}
