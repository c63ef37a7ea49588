/*
 * Wraps android.util.Log so debug and error messages print only while the static debuggable flag,
 * set by each Config constructor, is true.
 */
package me.ele.eriskconfig;

public class Log {

    public static volatile boolean debuggable = false;

    public static void d(String tag, String msg) {
        if (debuggable) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (debuggable) {
            android.util.Log.e(tag, msg, tr);
        }
    }

}
