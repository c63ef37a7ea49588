/*
 * Collector backed only by native methods. Besides the map entry point, it offers a static String
 * lookup and an instance int lookup, both taking a Context.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.Map;

import me.ele.deadpool.collector.Collector;

public class BuildInfoCollector implements Collector {
    @STEE
    @Override
    public native Map<String, Object> o__0000(Map<String, Object> to, Context context);

    @STEE
    public native static String o_0_o___(Context context);

    @STEE
    public native int o__0000(Context context);

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

}
