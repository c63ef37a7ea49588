package com.baidu.android.common.logging;

/**
 * Stand-in for the common SDK's logger (com.baidu.android.common.logging), which no registry
 * serves: it writes to the platform log.
 */
public final class Log {
    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }
}
