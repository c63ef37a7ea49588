package com.baidu.sapi2.utils;

import android.util.Log;

/**
 * Stand-in for the passport SDK's logger (com.baidu.sapi2.utils).
 */
public class L {
    public static void e(Throwable t) {
        Log.e("sapi", "", t);
    }
}
