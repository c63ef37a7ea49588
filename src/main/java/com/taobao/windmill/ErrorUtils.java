package com.taobao.windmill;

import android.util.Log;

/** The stack trace of a throwable as text, for the container's logs. */
public class ErrorUtils {

    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
