package com.baidu.waimai.comuilib.log;

/**
 * Writes log lines to the Android log. With one argument the line goes under the default tag;
 * with more, the first one is the tag and the rest are the message.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";

    private static void print(int priority, String... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        String tag = parts.length > 1 ? parts[0] : DEFAULT_TAG;
        StringBuilder message = new StringBuilder();
        for (int k = parts.length > 1 ? 1 : 0; k < parts.length; k++) {
            message.append(parts[k]);
        }
        android.util.Log.println(priority, tag == null ? DEFAULT_TAG : tag, message.toString());
    }

    public static void debug(String... parts) {
        print(android.util.Log.DEBUG, parts);
    }

    public static void info(String... parts) {
        print(android.util.Log.INFO, parts);
    }

    public static void logMessage(String... parts) {
        print(android.util.Log.INFO, parts);
    }

    public static void logWithTag(String... parts) {
        print(android.util.Log.INFO, parts);
    }

    public static void error(String... parts) {
        print(android.util.Log.ERROR, parts);
    }

    /** The text form of an object for a log line; null gives "null". */
    public static String objectToString(Object obj) {
        return String.valueOf(obj);
    }
}
