package android.taobao.windvane.util;

import android.util.Log;

/** Stand-in for WindVane's log helper (WindVane is served by no registry): writes to the Android log. */
public class n {

    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
