/*
 * A Collector whose methods are native; the public entry point and a private Context-only overload
 * share one name and differ by parameters.
 */
package me.ele.deadpool.collector.info.probe;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.Map;

import me.ele.deadpool.collector.Collector;

public class probeTag implements Collector {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    private String tag="";

    @Override
    @STEE
    public native Map<String, Object> o__0000(Map<String, Object> source,Context context);

    @STEE
    private native boolean o__0000(Context ctx);
}
