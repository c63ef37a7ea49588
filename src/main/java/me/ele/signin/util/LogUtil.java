/*
 * Writes debug-level log lines: the message is prefixed with "message:", and in the three-argument
 * form the className argument is printed under the "method:" label.
 */
package me.ele.signin.util;

import android.support.annotation.Keep;
import android.util.Log;

@Keep
public class LogUtil {
    public static void d(String tag, String msg) {
        String message = "message: " + msg;
        Log.d(tag, message);
    }

    public static void d(String tag, String className, String msg) {
        String message = "method: " + className + " | message: " + msg;
        Log.d(tag, message);
    }
}
