/*
 * Adds one boolean entry under a fixed key, computed again on each call by the native
 * o__0000(Context), and returns the same map.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.Map;

import me.ele.deadpool.StringCipher;
import me.ele.deadpool.collector.Collector;

public class FlagCollector implements Collector {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    @STEE
    private native boolean o__0000(Context context);

    @Override
    public Map<String, Object> o__0000(Map<String, Object> to, Context context) {
        // The native boolean is boxed to a Boolean when it is stored in the map.
        to.put(StringCipher.decode("UB4="), o__0000(context));
        return to;
    }
}
