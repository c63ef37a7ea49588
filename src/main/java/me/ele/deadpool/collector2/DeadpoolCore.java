/*
 * Holds a context and a ResultCallback built in the private constructor. Instances come only from
 * the static synchronized native factory, and the other methods are native calls into the library
 * loaded in the static block.
 */
package me.ele.deadpool.collector2;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.LinkedHashMap;

import me.ele.deadpool.collector.callback.ResultCallback;

public class DeadpoolCore {

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    private static DeadpoolCore instance = null;

    private ResultCallback callback;

    private Context context;

    @STEE
    public static native synchronized DeadpoolCore o__0000(Context context);

    private DeadpoolCore(Context context) {
        this.callback = null;
        this.context = null;
        this.context = context;
        this.callback = new ResultCallback();
    }

    @STEE
    public native String o_0_o___();

    @STEE
    public native String o__0000();

    @STEE
    public native boolean o__0000(String key, LinkedHashMap<?, ?> params);

    @STEE
    public native String o_o_00__();
}
