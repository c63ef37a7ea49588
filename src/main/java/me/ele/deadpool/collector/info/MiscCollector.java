/*
 * Collector whose only method, the map-filling o__0000, is native. The library loads when the
 * class initialises.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.Map;

import me.ele.deadpool.collector.Collector;

public class MiscCollector implements Collector {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    @STEE
    @Override
    public native Map<String, Object> o__0000(Map<String, Object> to, Context context);
}
