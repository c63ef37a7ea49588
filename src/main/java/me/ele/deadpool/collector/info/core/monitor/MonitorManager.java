/*
 * A Stage implementation backed by native code that keeps a list of MetricSource entries, which
 * starts empty.
 */
package me.ele.deadpool.collector.info.core.monitor;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.ArrayList;
import java.util.Map;

import me.ele.deadpool.guard.bridge.core.Stage;

public class MonitorManager implements Stage {
    
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    private ArrayList<MetricSource> sources = new ArrayList<>();


    public MonitorManager() {
        // The no-argument Stage method runs during construction; the static block loaded the
        // library first, so the native call can be linked.
        o__0000();
    }

    @STEE
    @Override
    public native Map<String, Object> o__0000(Context ctx, Map<String, Object> sourceData);

    @STEE
    @Override
    public native void o__0000();
}
