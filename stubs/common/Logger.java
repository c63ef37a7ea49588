package common;

import android.util.Log;

/** Stand-in for the ZCache SDK's logger (served by no registry): writes to the Android log. */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
