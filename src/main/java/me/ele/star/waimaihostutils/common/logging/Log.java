package me.ele.star.waimaihostutils.common.logging;

/**
 * Writes log lines to the Android log. With one argument the line goes under the default tag;
 * with more, the first one is the tag and the rest are the message.
 */
public class Log {

    private static final String DEFAULT_TAG = "Log";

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

    public static void d(String... parts) {
        print(android.util.Log.DEBUG, parts);
    }

    public static void e(String... parts) {
        print(android.util.Log.ERROR, parts);
    }
}
