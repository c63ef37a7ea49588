/*
 * Collector whose JsonObject comes from a static native method and whose map-filling method is
 * also native. The library loads when the class initialises.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;

import cn.securitystack.stee.STEE;

import com.google.gson.JsonObject;

import java.util.Map;

import me.ele.deadpool.collector.Collector;

public class JsonInfoCollector implements Collector {
    @STEE
    @Override
    public native Map<String, Object> o__0000(Map<String, Object> to, Context context);

    @STEE
    private static native JsonObject o__0000();

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

}
