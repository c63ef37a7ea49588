package com.taobao.tlog.adapter;

import android.util.Log;

/** Stand-in for the TLog logging SDK (no registry serves it): writes each line to the Android log. */
public class AdapterForTLog {

    public static void logd(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void logi(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void logw(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void loge(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
