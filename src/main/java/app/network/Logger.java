/*
 * Logging facade with one method pair per Android priority, each with and without a throwable,
 * plus a settable minimum level and appender registration.
 */
package app.network;

public interface Logger {
    int getLevel();

    void setLevel(int level);

    void addAppender(LogAppender appender);

    /**
     * Logs at debug level.
     */
    void log(String message);

    void debug(String message);

    void debug(String message, Throwable throwable);

    void verbose(String message);

    void verbose(String message, Throwable throwable);

    void info(String message);

    void info(String message, Throwable throwable);

    void warn(String message);

    void warn(String message, Throwable throwable);

    void error(String message);

    void error(String message, Throwable throwable);

    /**
     * wtf logs at the assert priority in the shown implementations.
     */
    void wtf(String message);

    void wtf(String message, Throwable throwable);
}
