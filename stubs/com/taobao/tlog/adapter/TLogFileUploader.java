package com.taobao.tlog.adapter;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TLog SDK's log-file upload (its upload server can't be had): the request is
 * written to the Android log and no file leaves the device.
 */
public class TLogFileUploader {

    public static void uploadLogFile(Context context, String level, String name, Map<String, String> extra) {
        Log.i("TLogFileUploader", "upload of " + name + " (" + level + ") not sent: " + extra);
    }
}
