/*
 * Immutable value passed from a logger to its appenders: priority level, tag, message and an
 * optional throwable.
 */
package app.network;

public class LogRecord {
    public final int level;
    public final String tag;
    public final String message;
    public final Throwable throwable;

    public LogRecord(int level, String tag, String message, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }
}
