/*
 * Writes debug-level logcat messages under the APFAnswers tag, only while SdkConfig.debugEnabled
 * is set.
 */
package me.ele.wp.apfanswers.internal;

import android.util.Log;

class DebugLog {
    private static final String TAG = "APFAnswers";

    static void log(String msg) {
        if (SdkConfig.debugEnabled) Log.d("APFAnswers", msg);
    }
}
