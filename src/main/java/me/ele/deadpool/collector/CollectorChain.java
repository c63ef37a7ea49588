/*
 * Collector that keeps other collectors in a list. Both adding methods return the chain itself, so
 * calls can be chained. Registration and the map-filling pass are both native.
 */
package me.ele.deadpool.collector;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.ArrayList;
import java.util.Map;

public class CollectorChain implements Collector {

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    @STEE
    public native CollectorChain o__0000(Collector... collector);

    @STEE
    public native CollectorChain o__0000(Collector collector);

    @Override
    @STEE
    public native Map<String, Object> o__0000(Map<String, Object> to, Context context);

    /**
     * Starts empty; entries come only through the native adding methods.
     */
    private ArrayList<Collector> collectors = new ArrayList<>();
}
