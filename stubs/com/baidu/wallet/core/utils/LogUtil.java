package com.baidu.wallet.core.utils;

import android.util.Log;

/**
 * Stand-in for the wallet SDK's logger (com.baidu.wallet.core.utils), which no registry serves.
 */
public final class LogUtil {
    public static void d(String message) {
        Log.d("wallet", message);
    }
}
