/*
 * Sends info and error messages to TacoLog's named logger for the tag. Throwables go out at debug
 * level.
 */
package app.network;

public class LogHelper {
    public static void info(String tag, String message) {
        TacoLog.getNamedLogger(tag).info(message);
    }

    public static void error(String tag, String message) {
        TacoLog.getNamedLogger(tag).error(message);
    }

    public static void logThrowable(String tag, String msg, Throwable e) {
        TacoLog.getNamedLogger(tag).debug(msg, e);
    }
}
