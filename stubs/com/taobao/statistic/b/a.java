package com.taobao.statistic.b;

import android.util.Log;

import com.taobao.statistic.CT;

/** Stand-in for the user-tracking SDK's click hits (an analytics SDK, served by no registry): logged, not sent. */
public class a {

    public static void b(String page, CT type, String control, String[] args) {
        Log.d("UserTrack", page + " " + type + " " + control + " " + java.util.Arrays.toString(args));
    }
}
