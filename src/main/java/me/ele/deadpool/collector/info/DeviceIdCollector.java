/*
 * Collector whose map-filling method and String lookup are both native. The library loads on class
 * initialisation, before either method can run.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.Map;

import me.ele.deadpool.collector.Collector;

public class DeviceIdCollector implements Collector {
    @STEE
    @Override
    public native Map<String, Object> o__0000(Map<String, Object> to, Context context);

    @STEE
    public native String o__0000(Context context);

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }
}
