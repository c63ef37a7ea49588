/*
 * Global on/off switch plus a launcher. upload turns the switch off, starts a CollectorThread with
 * the given context, parameters and interval, and always returns true; enable turns the switch
 * back on.
 */
package me.ele.deadpool.collector2;

import android.content.Context;

import java.util.LinkedHashMap;

import me.ele.deadpool.collector.sensor.CollectorThread;

public class Uploader {

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void enable() {
        enabled = true;
    }

    public static boolean upload(Context context, LinkedHashMap params, long freq) {
        enabled = false;
        new CollectorThread(context, params, freq).start();
        return true;
    }

}
