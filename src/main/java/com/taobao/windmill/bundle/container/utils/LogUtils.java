/*
 * Forwards log calls to Android Log under the fixed "windmill" tag, joining both strings with a
 * space into the message.
 */
package com.taobao.windmill.bundle.container.utils;

import android.util.Log;

public class LogUtils {
  public static final String TAG = "windmill";

  public static void logError(String logTag, String tag, Throwable e){
    Log.e(TAG, logTag + " " + tag, e);
  }
  public static void logDebug(String logTag, String tag){
    Log.d(TAG, logTag + " " + tag);
  }
}
